/*
 * Makes a hurry message blink at the screen centre while enabled and plays a sound when it first
 * appears. Each onAction counts tick down from 120.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class TextHurry extends GameObject {

	private boolean display;
	private int tick;

	public TextHurry() {
		tick = 120;
		enabled = false;
		display = false;
	}

	@Override
	public void onAction() {
		if (enabled) {
			tick--;
			// The flag flips at 90, 60, 30 and 0, so the text shows for 30 frames and hides for
			// 30.
			if (tick % 30 == 0)
				display = !display;
			if (tick == 0)
				tick = 120;
		}
	}

	@Override
	public void onRender() {
		if (display) {
			Game.drawText(Game.getResString(R.string.res_hurry), Game.mBufferCW, Game.mBufferCH, App.paintDialog);

		}
	}

	@Override
	public void show() {
		// A repeated show call while already enabled neither restarts the blink nor replays the
		// sound.
		if (!enabled) {
			enabled = true;
			display = true;
			App.sndHurry.play();
		}
	}

	@Override
	public void hide() {
		// tick is not reset here, so the next show continues the countdown from where it stopped.
		enabled = false;
		display = false;
	}
}
