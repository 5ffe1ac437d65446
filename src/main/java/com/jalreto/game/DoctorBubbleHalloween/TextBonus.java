/*
 * Draws a resource string that swells from size 0 with an overshoot curve and disappears once the
 * growth ends. show restarts the effect, and each onAction advances factor by 0.07.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public class TextBonus extends GameObject {

	private Paint paint;
	private float factor;
	private int text;

	public TextBonus() {
		paint = Label.getDefaultPaint();
		paint.setTextSize(0);
		enabled = false;
	}

	@Override
	public void onAction() {
		// Factor first reaches 1 or more after 15 frames (15 × 0.07 = 1.05); the next frame clamps
		// it to 1 and disables the object, which stops the drawing.
		if (enabled) {
			if (factor < 1)
				factor += 0.07;
			else {
				factor = 1;
				enabled = false;
			}
			paint.setTextSize((int) MathUtils.lerpOvershoot(0, 50, factor));
		}
	}

	@Override
	public void onRender() {
		if (enabled) {
			Game.drawText(Game.getResString(text), Game.mBufferCW, Game.mBufferCW, paint);
		}
	}

	public void show(int t) {
		factor = 0;
		enabled = true;
		text = t;
	}
}
