/*
 * Drives the menu, settings, level select, stats, tips and saved progress through a fresh Player,
 * which launches App and runs 30 frames before each test acts. Each test taps coordinates of the
 * 320 x 470 game buffer. It then checks the stage the engine holds, the intents the app started,
 * toasts, dialogs, or static App and StagePlay fields, reading private fields through Player.get.
 * Several tests set static App or stage fields before a tap, so the outcome depends on that order.
 * Persisted state is checked by building a second Player and reading the fields it loads.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.objects.packSelector.Pack;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's screens, played from App with taps and the back key (the screen is 320 x 470). */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * JUnit creates a new instance for each test method, so every test gets its own launched App.
	 */
	private final Player player = new Player();

	/**
	 * Each call consumes one recorded activity start, so successive calls return intents in the
	 * order the taps started them.
	 */
	private Intent started() {
		return shadowOf(player.app).getNextStartedActivity();
	}

	@Test
	public void startsOnTheMenuWithFramesRunningAndAdsHidden() {
		assertTrue(player.stage() instanceof StageMenu);
		// The ads view is the second child of the game view's parent and must be GONE while the
		// menu shows.
		View ads = ((android.view.ViewGroup) player.gameView().getParent()).getChildAt(1);
		assertEquals(View.GONE, ads.getVisibility());
		// The microbe sprite's tick is read before and after 10 frames; an advance of exactly 10
		// shows one update per 33 ms frame of looper time.
		int before = (Integer) Player.get(Player.get(player.stage(), "spriteMicrobe"), "tick");
		player.frames(10);
		assertEquals(before + 10, (int) (Integer) Player.get(Player.get(player.stage(), "spriteMicrobe"), "tick"));
		assertEquals(0xFFDC1E1E, player.pixel(160, 130));
	}

	@Test
	public void menuLinksOpenShareFacebookMarketAndMoreGames() {
		// The bottom row at y 415 holds share, Facebook and market links, and (160,345) opens the
		// more-games activity; each started() call takes the intent of the tap just made.
		player.tap(162, 415);
		Intent share = started();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Doctor Bubble Halloween"));
		player.tap(100, 415);
		assertTrue(started().getDataString().contains("facebook.com"));
		player.tap(288, 415);
		assertTrue(started().getDataString().startsWith("market://details?id=com.jalreto.game.DoctorBubble&"));
		player.tap(160, 345);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void backOnTheMenuAsksToQuit() {
		// The same dialog object is checked throughout: back shows it and (95,290) hides it. With
		// it shown again, (160,345) starts the more-games activity without finishing App, and
		// (225,290) finishes App.
		DialogQuitGame dialog = (DialogQuitGame) Player.get(player.stage(), "dialogQuitGame");
		player.back();
		assertTrue(dialog.isVisible());
		player.tap(95, 290);
		assertFalse(dialog.isVisible());
		player.back();
		player.tap(160, 345);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), started().getComponent().getClassName());
		assertFalse(player.app.isFinishing());
		player.back();
		player.tap(225, 290);
		assertTrue(player.app.isFinishing());
	}

	@Test
	public void survivalIsLockedUntilLevelTenThenStartsWithTheChosenColours() {
		// At its starting value maxLevel keeps survival locked, so the tap only shows a toast;
		// maxLevel 9 is enough to open the dialog.
		player.tap(160, 285);
		assertEquals(player.app.getString(R.string.res_survival_locked), ShadowToast.getTextOfLatestToast());
		DialogSurvival dialog = (DialogSurvival) Player.get(player.stage(), "dialogSurvival");
		assertFalse(dialog.isVisible());
		App.maxLevel = 9;
		player.tap(160, 285);
		assertTrue(dialog.isVisible());
		// Taps at y 235 hit the colour-count bubbles: (240,235) grows bubble 9, then (42,235)
		// grows bubble 1 and shrinks bubble 2.
		player.tap(240, 235);
		@SuppressWarnings("unchecked")
		ArrayList<ObjectBubbleSurvival> bubbles = (ArrayList<ObjectBubbleSurvival>) Player.get(dialog, "bubbles");
		assertTrue(bubbles.get(9).scale > 0.9f);
		player.tap(42, 235);
		assertTrue(bubbles.get(2).scale < 0.1f && bubbles.get(1).scale > 0.9f);
		player.tap(88, 235);
		// After the last bubble tap, the start button at (160,365) opens play in survival mode
		// with extreme on and maxc 3.
		player.tap(160, 365);
		assertTrue(player.stage() instanceof StagePlay);
		assertEquals(EGameMode.SURVIVAL, StagePlay.gameMode);
		assertTrue(StagePlay.isExtreme);
		assertEquals(3, StagePlay.maxc);
	}

	@Test
	public void levelSelectSwipesPacksScrollsLevelsAndOpensTheChallengeDialog() {
		player.tap(160, 225);
		assertTrue(player.stage() instanceof StageLevelSelect);
		player.tap(160, 155);
		assertEquals(player.app.getString(R.string.res_level_locked), ShadowToast.getTextOfLatestToast());
		assertFalse(StageLevelSelect.dialogChallenge.isVisible());
		// A right-to-left drag moves the selector to pack 1, and the reverse drag brings it back
		// to pack 0.
		player.drag(280, 200, 40, 200);
		assertEquals(1, StageLevelSelect.packSelector.pack1.packIndice);
		player.drag(40, 200, 280, 200);
		Pack pack = StageLevelSelect.packSelector.pack1;
		assertEquals(0, pack.packIndice);
		float top = pack._scrollY;
		// A 150 px upward drag moves _scrollY by more than 150, so the list keeps scrolling past
		// the finger's travel.
		player.drag(160, 300, 160, 150);
		assertTrue(pack._scrollY > top + 150);
		// The drag back and 30 frames let the scroll settle at the top, so (160,105) lands on the
		// first level.
		player.drag(160, 150, 160, 300);
		player.frames(30);
		player.tap(160, 105);
		assertTrue(StageLevelSelect.dialogChallenge.isVisible());
		player.back();
		assertFalse(StageLevelSelect.dialogChallenge.isVisible());
		assertTrue(player.stage() instanceof StageLevelSelect);
		player.tap(160, 105);
		player.tap(160, 235);
		assertTrue(player.stage() instanceof StagePlay);
		assertEquals(EGameMode.CHALLENGE, StagePlay.gameMode);
		assertFalse(StagePlay.isExtreme);
		assertEquals(0, StagePlay.pack);
		assertEquals(0, StagePlay.level);
		// Back opens the pause dialog, whose (160,345) button returns to the menu; level select is
		// then reopened to check that back leads to the menu.
		player.back();
		player.tap(160, 345);
		player.tap(160, 225);
		player.back();
		assertTrue(player.stage() instanceof StageMenu);
	}

	@Test
	public void settingsAreKeptAcrossARestartAndObeyed() {
		player.tap(225, 415);
		assertTrue(player.stage() instanceof StageSettings);
		player.tap(160, 385);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(player.app.getString(R.string.res_about_text), shadowOf(about).getMessage().toString());
		about.dismiss();
		// The three toggles sit at x 255, y 170/220/270; sound still reads enabled right after the
		// taps and off only after back, so the choices are applied when the stage is left.
		player.tap(255, 170);
		player.tap(255, 220);
		player.tap(255, 270);
		assertTrue(Game.getSoundEnable());
		player.back();
		assertTrue(player.stage() instanceof StageMenu);
		assertFalse(Game.getSoundEnable() || Game.getAliasing() || Game.getVibrateEnable());

		// A second launch still finds all three off and the sound button on RIGHT, so the settings
		// were stored, not just held in memory.
		Player again = new Player();
		assertFalse(Game.getSoundEnable() || Game.getAliasing() || Game.getVibrateEnable());
		again.tap(225, 415);
		assertSame(EDoubleButtonClick.RIGHT, ((UIDoubleButton) Player.get(again.stage(), "btnSound")).getResult());
		// With sound off the hurry sound records no playback, vibrate(500) does not vibrate, and
		// aliasing off leaves bitmap filtering off.
		App.sndHurry.play();
		assertTrue(shadowOf((android.media.SoundPool) Player.get(App.sndHurry, "pool")).getPathPlaybacks(player.app.getCacheDir() + "/sound189").isEmpty());
		Game.vibrate(500);
		assertFalse(shadowOf((android.os.Vibrator) player.app.getSystemService(android.content.Context.VIBRATOR_SERVICE)).isVibrating());
		assertFalse(((android.graphics.Paint) Player.get(null, Game.class, "bitmapPaint")).isFilterBitmap());
	}

	@Test
	public void statsShowChallengeScoresAndSurvivalScoresPerColourCount() {
		// Scores are keyed pack * 1000 + level: pack 0 level 0 is 0, and the extreme score for
		// pack -1, level 5 lands on -995, which is step 5 - 1000 below.
		ManagerProgress.addScoreClassic(0, 0, 136);
		ManagerProgress.addScoreExtreme(-1, 5, 42);
		// Stats opens in whichever view showChallenge names, so it is forced to challenge before
		// the tap.
		StageStats.showChallenge = true;
		player.tap(38, 415);
		StageStats stats = (StageStats) player.stage();
		ObjectPackSelector selector = (ObjectPackSelector) Player.get(stats, "objPackSelector");
		// One frame lets the selector build its score strings; "136 / -" holds the classic score
		// and no extreme one.
		player.frames(1);
		assertEquals("136 / -", ((String[]) Player.get(selector.pack1, "scores"))[0]);
		// (235,25) switches to the survival view and (110,100) moves the slider to step 5, where
		// only the extreme table holds a score.
		player.tap(235, 25);
		assertFalse(StageStats.showChallenge);
		player.tap(110, 100);
		assertEquals(5, StageStats.sliderSurvival.getStep());
		assertNotNull(App.scoresExtreme.get(StageStats.sliderSurvival.getStep() - 1000));
		assertNull(App.scoresClassic.get(StageStats.sliderSurvival.getStep() - 1000));
		player.back();
		assertTrue(player.stage() instanceof StageMenu);
	}

	@Test
	public void tipsShowOnePagePerTipAndSeenBonusAndGoBack() {
		// Stage 8 is entered directly with previous set to 3; with tip 12 unlocked the gallery has
		// 6 pages.
		App.unlockedHelp.add(12);
		Game.setStage(8);
		StageHelp.previous = 3;
		MiniGallery gallery = (MiniGallery) Player.get(player.stage(), "gallery");
		player.frames(1);
		assertEquals(6, gallery.getItemCount());
		int white = 0xFFFFFFFF;
		// The page dots form a row centred on x 160, 24 px apart and starting at 160 - 6 * 12; the
		// white dot marks the current page, here dot 0.
		assertEquals(white, player.pixel(160 - 6 * 12 + 8, 470 - 80 + 8));
		// Six left swipes over six pages stop at page 5, the last; the extra swipe does not go
		// past it.
		for (int i = 1; i <= 6; i++)
			player.drag(250, 200, 50, 200);
		assertEquals(5, gallery.page);
		assertEquals(white, player.pixel(160 - 6 * 12 + 5 * 24 + 8, 470 - 80 + 8));
		player.drag(50, 200, 250, 200);
		assertEquals(4, gallery.page);
		// Back leaves the tips for StageWin, the stage given by previous.
		player.back();
		assertTrue(player.stage() instanceof StageWin);
	}

	@Test
	public void progressAndScoresSurviveARestart() {
		App.maxPack = 1;
		App.maxLevel = 3;
		App.unlockedHelp.add(14);
		ManagerProgress.save();
		// The scores are added after save() and still come back after a restart, so each added
		// score is stored; the best stays 90 over the later 30, under key 1 * 1000 + 2 = 1002.
		ManagerProgress.addScoreClassic(1, 2, 90);
		ManagerProgress.addScoreClassic(1, 2, 30);
		// The fields are cleared before relaunching, so the asserted values can only come from
		// stored progress.
		App.maxPack = App.maxLevel = 0;
		App.scoresClassic.clear();
		new Player();
		assertEquals(1, App.maxPack);
		assertEquals(3, App.maxLevel);
		assertEquals("[14]", App.unlockedHelp.toString());
		assertEquals(90, App.scoresClassic.get(1002).getBestScore());
	}
}
