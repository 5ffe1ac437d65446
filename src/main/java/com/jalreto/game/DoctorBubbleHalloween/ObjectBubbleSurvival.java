package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

/** A microbe of one colour, centred on x, y, that grows in or shrinks away. */
public class ObjectBubbleSurvival extends GameObject {

	private final int color;
	float scale, target;

	public ObjectBubbleSurvival(int x, int y, int color) {
		this.x = x;
		this.y = y;
		this.color = color;
		w = h = LayoutUtils.s(36);
	}

	public void grow() {
		target = 1;
	}

	public void shrink() {
		target = 0;
	}

	@Override
	public void onAction() {
		scale += (target - scale) * 0.3f;
	}

	@Override
	public void onRender() {
		int size = (int) (w * scale);
		if (size > 0)
			Game.drawBitmap(Game.getBitmap(ManagerItems.getMicrobe(color).icon), (int) x - size / 2, (int) y - size / 2, size, size);
	}
}
