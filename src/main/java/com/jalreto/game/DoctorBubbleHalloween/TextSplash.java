/*
 * Draws a resource string with a black outline that grows from size 0 with an overshoot curve.
 * show sets the text and fill colour and restarts the growth.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public class TextSplash extends GameObject {

	/**
	 * Both paints get the same size each frame, so the outline stays matched to the fill.
	 */
	private Paint paint, paintStroke;
	private float factor;
	private int text;

	public TextSplash() {
		paint = Label.getDefaultPaint();
		paint.setTextSize(0);
		paintStroke = Label.getDefaultPaint();
		paintStroke.setTextSize(0);
		paintStroke.setStyle(Paint.Style.STROKE);
		paintStroke.setStrokeWidth(5);
		paintStroke.setColor(Color.BLACK);
		enabled = false;
	}

	@Override
	public void onAction() {
		if (enabled) {
			// Unlike TextBonus, this stays enabled once factor reaches 1, so the text remains on
			// screen at full size.
			if (factor < 1)
				factor += 0.07;
			else
				factor = 1;
			paint.setTextSize((int) MathUtils.lerpOvershoot(0, LayoutUtils.s(70), factor));
			paintStroke.setTextSize((int) MathUtils.lerpOvershoot(LayoutUtils.s(0), LayoutUtils.s(70), factor));
		}
	}

	@Override
	public void onRender() {
		if (enabled) {
			UtilsFonts.drawTextStroked(text, Game.mBufferCW, Game.mBufferCW, paint, paintStroke);
		}
	}

	public void show(int t, int color) {
		factor = 0;
		text = t;
		// Only the fill takes the given colour; the outline stays black.
		paint.setColor(color);
		enabled = true;
	}
}
