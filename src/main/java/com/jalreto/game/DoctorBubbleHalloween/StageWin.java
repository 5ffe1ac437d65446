/*
 * Runs the screen shown after a level is won: it shows the level number and score and offers
 * retry, next, tips and scores buttons. Other stages set the static fields score, level, pack and
 * gameMode, and the static saveProgress advances to the next level or pack, updates App's unlock
 * progress, records the score and sets noMorePack. onAction and onRender then read those results
 * to pick which level retry and next start, and to hide next when noMorePack is set.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class StageWin extends GameStage {
	
	/**
	 * Set in onInitialize and again in onEnter, because saveProgress dereferences it when a new
	 * pack unlocks.
	 */
	public static StageWin instance;
	public static int score, level, pack;
	/**
	 * Hold the level and pack just finished, copied in saveProgress before level and pack move on
	 * to the next one.
	 */
	public static int ilevel, ipack;
	/**
	 * Set when advancing moves past the last pack, which hides and disables the next button.
	 */
	public static boolean noMorePack;
	public static EGameMode gameMode;
	
	private Button btnNext, btnRetry, btnTips, btnScores;
	
	@Override
	public void onInitialize() {
		instance = this;
		
	}

	@Override
	public void onEnter() {
		Game.showAds();
		instance = this;
		btnTips = new Button(Game.mBufferCW - LayoutUtils.s(120), Game.mBufferHeight - LayoutUtils.s(320), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_tips), null,
				App.bmBtnNormal, App.bmBtnDown, null);
		btnTips.setTextSize(30f * App.multiplier);
		btnScores = new Button(Game.mBufferCW - LayoutUtils.s(120), Game.mBufferHeight - LayoutUtils.s(250), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_scores), null,
				App.bmBtnNormal, App.bmBtnDown, null);
		btnScores.setTextSize(30f * App.multiplier);
		btnRetry = new Button(Game.mBufferCW - LayoutUtils.s(120), Game.mBufferHeight - LayoutUtils.s(180), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_retry), null,
				App.bmBtnNormal, App.bmBtnDown, null);
		btnRetry.setTextSize(30f * App.multiplier);
		btnNext = new Button(Game.mBufferCW - LayoutUtils.s(120), Game.mBufferHeight - LayoutUtils.s(110), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_next), null,
				App.bmBtnNormal, App.bmBtnDown, null);
		btnNext.setTextSize(30f * App.multiplier);
		
	}
	
	@Override
	public void onBackButton()
	{
		Game.setStage(9);
	}
	
	/**
	 * Advances level and pack to the level after the one just won, raises App.maxPack or
	 * App.maxLevel and saves when the new position lies past them, then records the score under
	 * the finished level.
	 */
	public static void saveProgress()
	{
		noMorePack = false;
		ilevel = level;
		ipack = pack;
		level ++;
		// Example: if a pack holds 10 levels, finishing level 9 of pack 0 gives level 10 >= 10, so
		// play moves to pack 1, level 0.
		if(level >= ManagerLevels.getPackSize(pack))
		{
			pack ++;
			level = 0;
		}
		// In a newly reached pack, maxLevel restarts at 0, so the check below does not save a
		// second time for level 0.
		if(pack > App.maxPack)
		{
			if(pack >= ManagerLevels.getPackCount())
				noMorePack = true;
			else
			{
				// onCall(0) shows the rate prompt, so the prompt appears each time a new pack
				// unlocks.
				instance.call(0);
				App.maxPack = pack;
				App.maxLevel = 0;
				ManagerProgress.save();
			}
		}
		if(pack == App.maxPack && level > App.maxLevel)
		{
			App.maxLevel = level;
			ManagerProgress.save();
		}
		
		// Scores go under ipack and ilevel, the level just finished, and not under the advanced
		// position.
		if(StagePlay.isExtreme)
			ManagerProgress.addScoreExtreme(ipack, ilevel, score);
		else
			ManagerProgress.addScoreClassic(ipack, ilevel, score);
		
		if(noMorePack)
			Game.setStage(10);
		
	}
	
	@Override
	public void onCall(int id)
	{
		if(id == 0)
			AskForRateManager.showAsk4Rate(Game.getContext());
	}

	
	@Override
	public void onAction() {
		btnRetry.onAction();
		// Retry restarts the finished level; next, further down, starts the advanced one.
		if(btnRetry.onClick)
		{
			StagePlay.level = ilevel;
			StagePlay.pack = ipack;
			Game.setStage(2);
		}
		if(!noMorePack)
		{
			btnNext.onAction();
			if(btnNext.onClick)
			{
				StagePlay.level = level;
				StagePlay.pack = pack;
				Game.setStage(2);
			}
		}
		btnTips.onAction();
		if(btnTips.onClick)
		{
			Game.setStage(8);
			StageHelp.previous = 3;
		}
		btnScores.onAction();
		if(btnScores.onClick)
		{
			// Opens the scores screen on its challenge tab, set to the level just finished.
			StageStats.isExtremeChallenge = StagePlay.isExtreme;
			StageStats.currentPack = ipack;
			StageStats.currentLevel = ilevel;
			StageStats.showChallenge = true;
			Game.setStage(6);
		}
	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(142));
		UtilsFonts.drawTextStroked(R.string.res_bravo, Game.mBufferCW, LayoutUtils.s(40), App.paintGreen, App.paintTitleStroke);
		// The shown number is ipack * 100 + ilevel + 1, so pack 2, level 4 shows 205.
		Game.drawText(Game.getResString(R.string.res_level_completed).replace("%1s", String.valueOf(ipack * 100 + ilevel + 1)), Game.mBufferCW, LayoutUtils.s(90), App.paintDialog);
		Game.drawText(Game.getResString(R.string.res_score) + " " + score, Game.mBufferCW, LayoutUtils.s(140), App.paintDialog);

		btnScores.onRender();
		if(!noMorePack)
			btnNext.onRender();
		btnRetry.onRender();
		btnTips.onRender();
	}

}
