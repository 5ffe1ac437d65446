/*
 * Runs a screen with two tabs, chosen by the static showChallenge flag and switched by the two top
 * buttons. The challenge tab only runs and draws an ObjectPackSelector. The survival tab runs an
 * eight-step UISlider that grows or shrinks ten bubble sprites and shows the best classic and
 * extreme scores held in App's score maps. showChallenge is static, so the chosen tab survives
 * leaving and re-entering the stage, and StageWin sets it to true before switching stage. onEnter
 * must run before onAction or onRender, because it builds the buttons, slider, selector and
 * bubbles.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Keyboard;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

import java.util.ArrayList;

public class StageStats extends GameStage {

	/**
	 * The button for the tab now on screen is kept disabled, so only the other tab's button can
	 * react to a click.
	 */
	public static Button btnChallenge, btnSurvival;
	public static boolean isExtremeSurvival, isExtremeChallenge;
	/**
	 * StageWin writes currentPack, currentLevel and isExtremeChallenge from the level just
	 * finished before it switches stage.
	 */
	public static int currentLevel, currentPack;
	/**
	 * Base y of the lowest bubble row, passed through LayoutUtils.s; the higher bubbles use TOP
	 * minus 20, 25 or 50.
	 */
	private final static int TOP = 237;
	private ObjectPackSelector objPackSelector;
	private ArrayList<ObjectBubbleSurvival> bubbles;
	/**
	 * Starts true and is not reset in onEnter, so it keeps whichever tab was last chosen.
	 */
	public static boolean showChallenge = true;
	public static UISlider sliderSurvival;
	
	
	@Override
	public void onEnter() {
		Game.showAds();
		GoogleAnalytics.track("stage/stats");
		btnChallenge = new Button(LayoutUtils.s(5), 0, Game.mBufferWidth / 2 - LayoutUtils.s(20), 50, false, Game.getResString(R.string.res_challenge), null, Game.getBitmap(135), null, null);
		btnChallenge.setNinePatch(false);
		btnChallenge.setTextSize(22f * App.multiplier);
		// The enabled flags are inverse to showChallenge: with the challenge tab shown, only the
		// survival button is clickable.
		btnChallenge.enabled = !showChallenge;
		btnSurvival = new Button(Game.mBufferWidth / 2 + LayoutUtils.s(5), 0, Game.mBufferWidth / 2 - LayoutUtils.s(20), 50, false, Game.getResString(R.string.res_survival), null, Game.getBitmap(134), null, null);
		btnSurvival.setNinePatch(false);
		btnSurvival.setTextSize(22f * App.multiplier);
		btnSurvival.enabled = showChallenge;
		// The slider is s(220) wide and starts at mBufferCW minus s(110), so it is centred
		// horizontally.
		sliderSurvival = new UISlider(8, Game.mBufferCW - LayoutUtils.s(110), LayoutUtils.s(60), LayoutUtils.s(220), LayoutUtils.s(80));
		objPackSelector = new ObjectPackSelector(ManagerLevels.PACKS, LayoutUtils.s(35), true);
		objPackSelector.align();
		// List order matters: onAction grows the bubbles whose index is below the slider step, so
		// they appear in index order and not in screen order.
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
		// The buttons are built with the challenge-tab backgrounds, so they are swapped here when
		// the survival tab is the one restored.
		if(!showChallenge)
		{
			btnSurvival.setBackgrounds(Game.getBitmap(135), null, null, null);
			btnChallenge.setBackgrounds(Game.getBitmap(134), null, null, null);
		}
	}

	@Override
	public void onLeave() {
		super.onLeave();
		
	}

	@Override
	public void onAction() {
		
		// The back key leaves the stage at once, and no button or slider handling runs that frame.
		if (Keyboard.isUp(0))
			Game.setStage(1);
		else
		{
			// The challenge button is checked before the survival button, and each click also
			// swaps both buttons' backgrounds to mark the new tab.
			btnChallenge.onAction();
			if(btnChallenge.onClick)
			{
				showChallenge = true;
				btnChallenge.enabled = false;
				btnSurvival.enabled = true;
				btnSurvival.setBackgrounds(Game.getBitmap(134), null, null, null);
				btnChallenge.setBackgrounds(Game.getBitmap(135), null, null, null);
			}
			btnSurvival.onAction();
			if(btnSurvival.onClick)
			{
				showChallenge = false;
				btnChallenge.enabled = true;
				btnSurvival.enabled = false;
				btnSurvival.setBackgrounds(Game.getBitmap(135), null, null, null);
				btnChallenge.setBackgrounds(Game.getBitmap(134), null, null, null);
			}
			
			// The slider is updated before the bubbles, so the grow or shrink choice uses this
			// frame's step.
			if(!showChallenge)
			{
				sliderSurvival.onAction();
				for (int i = 0; i < bubbles.size(); i++)
				{
					// getStep() is currentStep + 2, so at the starting step 2 it returns 4:
					// bubbles 0 to 3 grow and bubbles 4 to 9 shrink.
					if( i < sliderSurvival.getStep())
						bubbles.get(i).grow();
					else
						bubbles.get(i).shrink();
				}
				
				// grow and shrink are called before each bubble's own onAction in the same frame.
				for (int i = 0; i < bubbles.size(); i++)
					bubbles.get(i).onAction();
			}
			else
				objPackSelector.onAction();
		}
	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(142));
	
		if(!showChallenge)
		{
			Game.drawBitmap(Game.getBitmap(124), 0, LayoutUtils.s(35), Game.mBufferWidth, LayoutUtils.s(50));
			Game.drawBitmap9(Game.getBitmap(147), LayoutUtils.s(20), LayoutUtils.s(270), Game.mBufferWidth - LayoutUtils.s(40), LayoutUtils.s(150), null);
			sliderSurvival.onRender();
			// Each score row is drawn only if its map holds a key equal to the slider step minus
			// 1000, and the best score is read from that entry.
			if(App.scoresClassic.containsKey(sliderSurvival.getStep() - 1000))
			{
				Game.drawBitmap(Game.getBitmap(138), LayoutUtils.s(75), LayoutUtils.s(320), LayoutUtils.s(110), LayoutUtils.s(13));
				Game.drawText(Game.getResString(R.string.res_classic), LayoutUtils.s(90), LayoutUtils.s(320), App.paintAlignLeft);
				Game.drawBitmap(Game.getBitmap(130), LayoutUtils.s(40), LayoutUtils.s(300), LayoutUtils.s(40), LayoutUtils.s(40));			
				Game.drawBitmap9(Game.getBitmap(146), LayoutUtils.s(185), LayoutUtils.s(300), LayoutUtils.s(100), LayoutUtils.s(40), null);		
				ClassScore score = App.scoresClassic.get(sliderSurvival.getStep() - 1000);
				Game.drawText(String.valueOf(score.getBestScore()), LayoutUtils.s(200), LayoutUtils.s(325), App.paintAlignLeft);
			}
			if(App.scoresExtreme.containsKey(sliderSurvival.getStep() - 1000))
			{
				Game.drawBitmap(Game.getBitmap(138), LayoutUtils.s(75), LayoutUtils.s(370), LayoutUtils.s(110), LayoutUtils.s(13));
				Game.drawText(Game.getResString(R.string.res_extreme), LayoutUtils.s(90), LayoutUtils.s(370), App.paintAlignLeft);
				Game.drawBitmap(Game.getBitmap(131), LayoutUtils.s(40), LayoutUtils.s(350), LayoutUtils.s(40), LayoutUtils.s(40));			
				Game.drawBitmap9(Game.getBitmap(146), LayoutUtils.s(185), LayoutUtils.s(350), LayoutUtils.s(100), LayoutUtils.s(40), null);
				ClassScore score = App.scoresExtreme.get(sliderSurvival.getStep() - 1000);
				Game.drawText(String.valueOf(score.getBestScore()), LayoutUtils.s(200), LayoutUtils.s(375), App.paintAlignLeft);
			}
			// The no-score text appears only when neither map holds the key, so it never overlaps
			// a score row.
			if(!App.scoresExtreme.containsKey(sliderSurvival.getStep() - 1000) && !App.scoresClassic.containsKey(sliderSurvival.getStep() - 1000))
			{
				Game.drawText(Game.getResString(R.string.res_no_score), Game.mBufferCW, LayoutUtils.s(350), App.paintMedium);
			}
			for (int i = 0; i < bubbles.size(); i++)
			{
				bubbles.get(i).onRender();
			}	
			// Drawn after the bubbles, so this bitmap covers any bubble it overlaps.
			Game.drawBitmap(Game.getBitmap(141), Game.mBufferCW - LayoutUtils.s(127), LayoutUtils.s(145), LayoutUtils.s(255), LayoutUtils.s(108));
		}
		else
		{
			objPackSelector.onRender();
			Bitmap bm = Game.getBitmap(142);
			int w = Game.getBufferWidth();
			// Copies the strip of background bitmap 142 from the top down to the selector's startY
			// back over the screen, hiding whatever the selector drew above that line.
			Game.drawBitmapParcel(bm, 0, 0, w, objPackSelector.startY, 0, 0, w, objPackSelector.startY);
		}
		
		// The tab buttons are drawn last in both tabs, so nothing else covers them.
		btnChallenge.onRender();
		btnSurvival.onRender();
	
	}
	
}
