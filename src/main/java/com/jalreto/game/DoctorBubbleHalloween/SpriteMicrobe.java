/*
 * Menu sprite centred horizontally on the buffer that cycles through the frames of
 * ManagerItems.getAnims(0). Its tick counter rises once per frame, and each frame image is held
 * for four ticks.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

/** The animated microbe of the main menu. */
public class SpriteMicrobe extends GameObject {

	private int tick;

	public SpriteMicrobe() {
		w = h = LayoutUtils.s(100);
		x = Game.mBufferCW - w / 2;
		y = LayoutUtils.s(80);
	}

	@Override
	public void onAction() {
		tick++;
	}

	@Override
	public void onRender() {
		int[] anims = ManagerItems.getAnims(0);
		Game.drawBitmap(Game.getBitmap(anims[tick / 4 % anims.length]), (int) x, (int) y, w, h);
	}
}
