/*
 * Shows the end-of-run screen for survival mode: the run's score, the stored best score for the
 * same setting, a slider and a row of ten bubbles that grow or shrink to match the slider step.
 * Other code sets the static gameMode, maxc and score before this stage is entered, and
 * saveProgress stores that score. Each frame, onAction feeds the slider step into the bubbles.
 * Retry hands the chosen step to StagePlay and switches to stage 2. Scores switches to stage 6
 * with its survival slider preset.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

import java.util.ArrayList;

public class StageFailSurvival extends GameStage {

	public static EGameMode gameMode;
	/**
	 * Sets the slider's starting step (maxc - 2), is preset on the stats slider, and is the key
	 * saveProgress stores the score under.
	 */
	public static int maxc;
	/**
	 * Shown on every render and compared with bestScore to decide between the high-score and
	 * best-score lines.
	 */
	public static int score;

	private ArrayList<ObjectBubbleSurvival> bubbles;
	private UISlider slider;
	private Button btnRetry;
	private Button btnScores;
	/**
	 * Loaded once in onEnter; 0 when no record exists, which hides the best-score line.
	 */
	private int bestScore;
	/**
	 * Base y, in unscaled layout units, of the bubble row; some bubbles sit 20, 25 or 50 units
	 * above it.
	 */
	private static final int TOP = 185;

	@Override
	public void onEnter() {
		Game.showAds();
		btnScores = new Button(Game.mBufferCW - LayoutUtils.s(120), Game.mBufferHeight - LayoutUtils.s(170), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_scores), null, App.bmBtnNormal, App.bmBtnDown, null);
		btnScores.setTextSize(30f * App.multiplier);
		btnRetry = new Button(Game.mBufferCW - LayoutUtils.s(120), Game.mBufferHeight - LayoutUtils.s(110), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_retry), null, App.bmBtnNormal, App.bmBtnDown, null);
		btnRetry.setTextSize(30f * App.multiplier);
		// The first argument is written as 10 - 2, so the slider is built with 8.
		slider = new UISlider(10 - 2, Game.mBufferCW - LayoutUtils.s(120), LayoutUtils.s(230), LayoutUtils.s(240), LayoutUtils.s(80));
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
		// The slider starts at maxc - 2, so with maxc 5 it starts at step 3 and bubbles 0 to 2
		// grow on the first frame.
		slider.setStep(maxc-2);
		// The best score is read from the classic or the extreme table, chosen by
		// StagePlay.isExtreme and keyed by StagePlay.maxc - 1000; a missing key gives 0.
		if (!StagePlay.isExtreme) {
			if (App.scoresClassic.containsKey(StagePlay.maxc - 1000)) {
				bestScore = App.scoresClassic.get(StagePlay.maxc - 1000).getBestScore();
			} else {
				bestScore = 0;
			}

		} else {
			if (App.scoresExtreme.containsKey(StagePlay.maxc - 1000)) {
				bestScore = App.scoresExtreme.get(StagePlay.maxc - 1000).getBestScore();
			} else {
				bestScore = 0;
			}
		}

	}

	@Override
	public void onAction() {
		btnRetry.onAction();
		slider.onAction();
		int i;
		// Indices below the current step grow and the rest shrink. With step 3, bubbles 0, 1 and 2
		// grow and 3 to 9 shrink. This runs every frame, so moving the slider animates the change.
		for (i = 0; i < bubbles.size(); i++) {
			if (i < slider.getStep()) {
				bubbles.get(i).grow();
			} else {
				bubbles.get(i).shrink();
			}
		}

		// Bubbles are updated only after every grow or shrink call for this frame has been made.
		for (i = 0; i < bubbles.size(); i++) {
			bubbles.get(i).onAction();
		}

		// StagePlay.maxc and gameMode are written before setStage so the play stage picks up the
		// chosen step. The analytics path ends with that step.
		if (btnRetry.onClick) {
			StagePlay.maxc = slider.getStep();
			StagePlay.gameMode = EGameMode.SURVIVAL;
			Game.setStage(2);
			if(StagePlay.isExtreme){
				GoogleAnalytics.track("survival/extreme/"+slider.getStep());
			}else{
				GoogleAnalytics.track("survival/classic/"+slider.getStep());				
			}
		}

		// The Scores button is polled only here, after the Retry handling.
		btnScores.onAction();
		if (btnScores.onClick) {
			StageStats.showChallenge = false;
			StageStats.isExtremeSurvival = StagePlay.isExtreme;
			Game.setStage(6);
			// Presets the stats screen's survival slider to maxc - 2, the step this screen opened
			// with, not the slider's current position.
			StageStats.sliderSurvival.setStep(maxc-2);
		}
	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(142));
		for (int i = 0; i < bubbles.size(); i++) {
			bubbles.get(i).onRender();
		}
		Game.drawBitmap(Game.getBitmap(141), Game.mBufferCW - LayoutUtils.s(127), LayoutUtils.s(95), LayoutUtils.s(255), LayoutUtils.s(108));
		slider.onRender();
		// Score equal to a nonzero best shows the high-score text. Otherwise a nonzero best shows
		// "best <n>": score 30 with best 40 shows the best line, and score 40 with best 40 shows
		// the high-score text. If both are 0, only the score line is drawn.
		if (score == bestScore && score != 0) {
			Game.drawText(Game.getResString(R.string.res_hiscore), Game.mBufferCW, LayoutUtils.s(80), App.paintDialog);
		} else if (bestScore != 0) {
			Game.drawText(Game.getResString(R.string.res_bestscore) + " " + bestScore, Game.mBufferCW, LayoutUtils.s(80), App.paintDialog);
		}
		Game.drawText(Game.getResString(R.string.res_score) + " " + score, Game.mBufferCW, LayoutUtils.s(40), App.paintDialog);
		btnScores.onRender();
		btnRetry.onRender();
	}

	@Override
	public void onBackButton() {
		Game.setStage(1);
	}

	/**
	 * Passes -1, maxc and score to the extreme or the classic table, chosen by
	 * StagePlay.isExtreme.
	 */
	public static void saveProgress() {
		if (StagePlay.isExtreme) {
			ManagerProgress.addScoreExtreme(-1, maxc, score);
		} else {
			ManagerProgress.addScoreClassic(-1, maxc, score);
		}
	}

}
