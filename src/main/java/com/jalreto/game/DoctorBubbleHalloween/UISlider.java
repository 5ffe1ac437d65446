/*
 * Draws a slider with a fixed number of steps and a knob that follows touches inside its box. When
 * the touch is released, the knob snaps to the nearest lower step over three frames. currentStep
 * and btnX are static, so every instance shares them, and each new slider resets the step to 2.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public class UISlider extends GameObject {

	private Bitmap bmButton;
	private static int btnX;
	private int steps;
	public static int currentStep;
	private boolean anim;
	private int finalX, stepX, tick;

	public UISlider(int _steps, int _x, int _y, int _w, int _h) {
		bmButton = Game.getBitmap(140);
		steps = _steps;
		x = _x;
		y = _y;
		w = _w;
		h = _h;
		currentStep = 2;
		// Taking LayoutUtils.s(40) as 40 and w as 220 with 8 steps: the spacing is 180 / 7 = 25 in
		// integer division, so step 2 puts the knob at 90.
		btnX = currentStep * ((w - LayoutUtils.s(40)) / (steps - 1)) + LayoutUtils.s(40);
		anim = false;
	}
	
	public void setStep(int step)
	{
		currentStep = step;
		btnX = currentStep * ((w - LayoutUtils.s(40)) / (steps - 1)) + LayoutUtils.s(40);
	}

	@Override
	public void onAction() {

		if (TouchScreen.pressed && TouchScreen.x > x && TouchScreen.x < x + w && TouchScreen.y > y && TouchScreen.y < y + h) {
			btnX = TouchScreen.x;
			// Integer division rounds down, so with those numbers a knob at 100 gives (60 × 8) /
			// 180 = 2.
			currentStep = ((btnX - LayoutUtils.s(40)) * steps) / (w - LayoutUtils.s(40));
			if (currentStep > steps)
				currentStep = steps;
		}

		if (TouchScreen.eventUp) {
			currentStep = ((btnX - LayoutUtils.s(40)) * steps) / (w - LayoutUtils.s(40));
			if (currentStep > steps)
				currentStep = steps;
			anim = true;
			finalX = currentStep * ((w - LayoutUtils.s(40)) / (steps - 1)) + LayoutUtils.s(40);
			// Moving 90 from 100 gives stepX = -3, and three frames leave the knob at 91, because
			// the integer division drops the remainder.
			stepX = (finalX - btnX) / 3;
			tick = 0;
		}
		if (anim) {
			btnX += stepX;
			tick++;
			if (tick >= 3)
				anim = false;
		}
	}

	@Override
	public void onRender() {

		// The label and getStep both add 2 to the internal step.
		Game.drawText(String.valueOf(currentStep + 2) + " " + Game.getResString(R.string.slider_item_name), (int) x + w / 2, (int) y + LayoutUtils.s(12), App.paintMedium);
		Game.drawBitmap(Game.getBitmap(139), (int) x, (int) y + h / 2 +  LayoutUtils.s(6), w, LayoutUtils.s(12));
		Game.drawBitmap(bmButton, btnX - LayoutUtils.s(8),(int) y + h / 2 - LayoutUtils.s(5),LayoutUtils.s(37),LayoutUtils.s(31));
	}
	
	public int getStep()
	{
		return currentStep + 2;
	}

}
