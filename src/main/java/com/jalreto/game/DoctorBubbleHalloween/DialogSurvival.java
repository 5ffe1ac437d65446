/*
 * Survival-mode setup dialog: a slider picks a step count, a row of ten bubbles grows or shrinks
 * to show that count, and Classic or Extreme starts play. Either button writes the step, SURVIVAL
 * mode and the extreme flag into static fields of StagePlay, switches to stage 2 and sends an
 * analytics event. show() and dissmiss() toggle the enabled and visible flags and show or hide
 * ads. Nothing updates or draws while enabled is false.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

import java.util.ArrayList;

public class DialogSurvival extends GameObject {

	private float factor = 0f;
	public boolean enabled = false;
	private Button btnExtreme;
	private Button btnClassic;
	private UISlider slider;
	private ArrayList<ObjectBubbleSurvival> bubbles;
	/**
	 * Base y, before scaling, of the bubble rows; the higher rows sit 20, 25 or 50 units above it.
	 */
	private static final int TOP = 170;

	public DialogSurvival() {
		super();
		visible = false;
		btnExtreme = new Button(Game.mBufferCW - LayoutUtils.s(120), LayoutUtils.s(340), LayoutUtils.s(240),
				LayoutUtils.s(50), false, Game.getResString(R.string.res_extreme), null, App.bmBtnNormal, App.bmBtnDown,
				null);
		btnExtreme.setTextSize(30 * App.multiplier);
		btnExtreme.setIcon(Game.getBitmap(131));
		btnExtreme.setIconPadding((int) (8 * App.multiplier));
		btnExtreme.setIconAlign(1);
		btnExtreme.setIconTextAlign(false);
		// For Japanese graphics the Extreme label shrinks from 30 to 20 scaled units, overriding
		// the size set above.
		if (App.gfxlang.equals("ja"))
			btnExtreme.setTextSize(20 * App.multiplier);
		btnClassic = new Button(Game.mBufferCW - LayoutUtils.s(120), LayoutUtils.s(280), LayoutUtils.s(240),
				LayoutUtils.s(50), false, Game.getResString(R.string.res_classic), null, App.bmBtnNormal, App.bmBtnDown,
				null);
		btnClassic.setTextSize(30 * App.multiplier);
		btnClassic.setIcon(Game.getBitmap(130));
		btnClassic.setIconPadding((int) (8 * App.multiplier));
		btnClassic.setIconAlign(1);
		btnClassic.setIconTextAlign(false);
		slider = new UISlider(8, Game.mBufferCW - LayoutUtils.s(120), LayoutUtils.s(195), LayoutUtils.s(240),
				LayoutUtils.s(80));
		// List order is the order in which bubbles appear as the step rises, not their
		// left-to-right order on screen.
		bubbles = new ArrayList<ObjectBubbleSurvival>();
		bubbles.add(new ObjectBubbleSurvival(LayoutUtils.s(60), LayoutUtils.s(TOP), 0));
		bubbles.add(new ObjectBubbleSurvival(LayoutUtils.s(100), LayoutUtils.s(TOP), 1));
		bubbles.add(new ObjectBubbleSurvival(LayoutUtils.s(270), LayoutUtils.s(TOP), 2));
		bubbles.add(new ObjectBubbleSurvival(LayoutUtils.s(170), LayoutUtils.s(TOP), 3));
		bubbles.add(new ObjectBubbleSurvival(LayoutUtils.s(270), LayoutUtils.s(TOP - 25), 4));
		bubbles.add(new ObjectBubbleSurvival(LayoutUtils.s(200), LayoutUtils.s(TOP), 5));
		bubbles.add(new ObjectBubbleSurvival(LayoutUtils.s(185), LayoutUtils.s(TOP - 25), 6));
		bubbles.add(new ObjectBubbleSurvival(LayoutUtils.s(80), LayoutUtils.s(TOP - 20), 7));
		bubbles.add(new ObjectBubbleSurvival(LayoutUtils.s(270), LayoutUtils.s(TOP - 50), 8));
		bubbles.add(new ObjectBubbleSurvival(LayoutUtils.s(186), LayoutUtils.s(TOP - 50), 9));
	}

	public void onAction() {
		if (enabled) {
			// advance the slide-in animation
			if (factor < 1) {
				factor += 0.07;
			} else {
				factor = 1;
			}

			// The slider is updated before the buttons are polled, so a click stores the step as
			// of this frame.
			slider.onAction();
			btnClassic.onAction();
			if (btnClassic.onClick) {
				// StagePlay fields are set before the stage switch; a step of 3 with Classic gives
				// maxc 3, isExtreme false and the event survival/classic/3.
				StagePlay.maxc = slider.getStep();
				StagePlay.gameMode = EGameMode.SURVIVAL;
				StagePlay.isExtreme = false;
				Game.setStage(2);
				GoogleAnalytics.track("survival/classic/" + slider.getStep());
			}
			btnExtreme.onAction();
			if (btnExtreme.onClick) {
				StagePlay.maxc = slider.getStep();
				StagePlay.gameMode = EGameMode.SURVIVAL;
				StagePlay.isExtreme = true;
				Game.setStage(2);
				GoogleAnalytics.track("survival/extreme/" + slider.getStep());
			}

			// one bubble shown per selected slider step
			for (int i = 0; i < bubbles.size(); i++) {
				// With step 3, bubbles 0 to 2 grow and 3 to 9 shrink.
				if (i < slider.getStep())
					bubbles.get(i).grow();
				else
					bubbles.get(i).shrink();
			}
			// Runs after every grow or shrink call, so each bubble's onAction sees this frame's
			// choice.
			for (int i = 0; i < bubbles.size(); i++) {
				bubbles.get(i).onAction();
			}

		}
	}

	public void onRender() {
		if (enabled) {
			// Unlike the pause dialogs, the panel is drawn at a fixed x rather than sliding with
			// factor.
			Game.drawBitmap9(Game.getBitmap(145), LayoutUtils.s(20), LayoutUtils.s(20),
					Game.mBufferWidth - LayoutUtils.s(40), Game.mBufferHeight - LayoutUtils.s(90), null);

			// Bubbles are drawn first, so the banner bitmap, title, slider and buttons paint over
			// them.
			for (int i = 0; i < bubbles.size(); i++) {
				bubbles.get(i).onRender();
			}

			Game.drawBitmap(Game.getBitmap(141), Game.mBufferCW - LayoutUtils.s(127), LayoutUtils.s(80),
					LayoutUtils.s(255), LayoutUtils.s(108));
			Game.drawText(Game.getResString(R.string.res_survival), Game.mBufferCW, LayoutUtils.s(70),
					App.paintDialogTitle);
			slider.onRender();
			btnClassic.onRender();
			btnExtreme.onRender();
		}
	}

	public final void show() {
		enabled = true;
		visible = true;
		factor = 0;
		Game.showAds();
	}

	public final void dissmiss() {
		enabled = false;
		visible = false;
		Game.hideAds();
	}
}
