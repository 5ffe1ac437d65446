/*
 * Exercises the play stage, stage 2. Helpers set the static StagePlay mode, pack, level and
 * extreme flag, switch the engine to stage 2, and then tap board cells. A cell's column and row
 * are turned into screen pixels from the stage's private left, top and cell fields. The board is
 * the private grid, read and replaced by reflection: grid[x][y] is column x, row y counted from
 * the top, and -1 is an empty cell. Move lists replay winning games for particular levels, after
 * which the tests check score, lose streak, saved progress and the stage that follows.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Vibrator;

import com.jalreto.game.engine.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The play screen (stage 2), played with taps, the back key and the looper's clock. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Each pair is a {column, row} tap; replayed in order, a list clears only the level and mode
	 * it fits.
	 */
	private static final int[][] PACK0_LEVEL0 = { { 0, 4 }, { 1, 2 }, { 2, 3 }, { 1, 4 }, { 2, 5 }, { 1, 5 }, { 0, 4 }, { 0, 5 } };
	private static final int[][] PACK0_LEVEL9 = { { 0, 7 }, { 0, 4 }, { 5, 2 }, { 0, 5 }, { 4, 4 }, { 3, 3 }, { 4, 4 }, { 1, 5 }, { 0, 7 }, { 3, 7 }, { 0, 7 } };
	private static final int[][] PACK1_LEVEL0_EXTREME = { { 1, 5 }, { 0, 5 }, { 0, 5 }, { 0, 6 }, { 2, 0 }, { 0, 4 }, { 0, 6 }, { 0, 6 }, { 0, 6 } };
	private static final int[][] PACK5_LEVEL9 = { { 0, 5 }, { 0, 6 }, { 7, 9 }, { 5, 8 }, { 3, 2 }, { 6, 8 }, { 5, 7 }, { 4, 6 }, { 0, 9 }, { 3, 7 }, { 3, 7 },
			{ 0, 9 }, { 4, 6 }, { 1, 8 }, { 2, 9 }, { 1, 9 }, { 2, 9 }, { 2, 9 }, { 1, 8 }, { 1, 9 }, { 0, 9 }, { 0, 9 } };

	private final Player player = new Player();

	/**
	 * The static selectors must be set before setStage(2), because the stage builds its board from
	 * them when entered.
	 */
	private StagePlay challenge(int pack, int level, boolean extreme) {
		StagePlay.gameMode = EGameMode.CHALLENGE;
		StagePlay.pack = pack;
		StagePlay.level = level;
		StagePlay.isExtreme = extreme;
		Game.setStage(2);
		return (StagePlay) player.stage();
	}

	/**
	 * Taps the cell's centre: left + x * cell + cell / 2, so with left 10 and cell 40, column 2 is
	 * tapped at 110.
	 */
	private void tapCell(int x, int y) {
		StagePlay play = (StagePlay) player.stage();
		int cell = (Integer) Player.get(play, "cell");
		player.tap((Integer) Player.get(play, "left") + x * cell + cell / 2, (Integer) Player.get(play, "top") + y * cell + cell / 2);
	}

	private void play(int[][] moves) {
		for (int[] move : moves)
			tapCell(move[0], move[1]);
	}

	private static int[][] grid(StagePlay play) {
		return (int[][]) Player.get(play, "grid");
	}

	/**
	 * Counts entries of 0 or more, the occupied cells.
	 */
	private static int count(StagePlay play) {
		int n = 0;
		for (int[] column : grid(play))
			for (int item : column)
				if (item >= 0)
					n++;
		return n;
	}

	private static int score(StagePlay play) {
		return (Integer) Player.get(play, "score");
	}

	@Test
	public void groupsPopAndScoreCellsFallColumnsCloseAndABoardWithoutMovesIsLost() {
		StagePlay play = challenge(0, 0, false);
		// Five columns of six rows; column 0 holds 1 over 0 at the bottom, and column 1 holds one
		// 0, so the two 0s touch across columns.
		int[][] board = { { -1, -1, -1, -1, 1, 0 }, { -1, -1, -1, -1, -1, 0 }, { -1, -1, -1, 2, 3, 2 }, { -1, -1, -1, -1, 4, 4 }, { -1, -1, -1, -1, -1, -1 } };
		Player.set(play, "grid", board);
		// A lone cell does not pop: the score stays 0 and its column is unchanged.
		tapCell(2, 3);
		assertEquals(0, score(play));
		assertArrayEquals(board[2], grid(play)[2]);
		// The two 0s pop for 2 * (2 - 1) = 2; the 1 falls to the bottom of column 0, and the
		// emptied column 1 closes so the old column 2 moves left.
		tapCell(0, 5);
		assertEquals(2, score(play));
		assertArrayEquals(new int[] { -1, -1, -1, -1, -1, 1 }, grid(play)[0]);
		assertArrayEquals(new int[] { -1, -1, -1, 2, 3, 2 }, grid(play)[1]);
		// Column 2 is now the old column 3, whose two 4s pop for 2 more, 4 in all. The 1 and the
		// 2, 3, 2 column have no equal neighbours left, so the board is lost.
		tapCell(2, 5);
		assertEquals(4, score(play));
		assertArrayEquals(new int[] { -1, -1, -1, -1, -1, -1 }, grid(play)[2]);
		TextSplash splash = (TextSplash) Player.get(play, "textSplash");
		assertTrue(splash.enabled);
		assertTrue(((Paint) Player.get(splash, "paint")).measureText(player.app.getString(R.string.res_no_more_moves)) < Game.mBufferWidth);
		assertEquals(500, shadowOf((Vibrator) player.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(1, App.loseStreak);

		// The tap restarts the level, clearing the score and splash and reloading pack 0 level 0.
		player.tap(160, 300);
		assertEquals(0, score(play));
		assertFalse(splash.enabled);
		assertArrayEquals(ManagerLevels.getLevel(0, 0)[0], grid(play)[0]);
		// Each board holds one pair of 5s beside a lone 6, so one tap pops the pair and leaves no
		// move, a loss. The third loss sends the restart tap to StageHelp.
		for (int loss = 2; loss <= 3; loss++) {
			int[] empty = { -1, -1, -1, -1, -1, -1 };
			Player.set(play, "grid", new int[][] { { -1, -1, -1, -1, 5, 5 }, { -1, -1, -1, -1, -1, 6 }, empty.clone(), empty.clone(), empty.clone() });
			tapCell(0, 5);
			assertEquals(loss, App.loseStreak);
			player.tap(160, 300);
		}
		assertTrue(player.stage() instanceof StageHelp);
		player.back();
		assertTrue(player.stage() instanceof StagePlay);
	}

	@Test
	public void bonusItemsClearTheirPatternAndUnlockTheirTip() {
		// Cells popped by bonus items 10 to 15, in order; the score is n * (n - 1).
		int[] popped = { 9, 5, 6, 10, 24, 25 };
		for (int bonus = 10; bonus <= 15; bonus++) {
			StagePlay play = challenge(0, 0, true);
			// The board is 30 cells: column 0 is six 1s and every other cell is 0, apart from the
			// bonus at (2,3).
			int[][] board = new int[5][6];
			java.util.Arrays.fill(board[0], 1);
			board[2][3] = bonus;
			Player.set(play, "grid", board);
			tapCell(2, 3);
			int n = popped[bonus - 10];
			// For bonus 14, 24 cells pop, giving 552: the 23 zeros and the bonus, with column 0 of
			// 1s left whole.
			assertEquals(n * (n - 1), score(play));
			assertEquals(ManagerHelp.items.get(bonus - 5).title, Player.get(Player.get(play, "textBonus"), "text"));
			assertTrue(App.unlockedHelp.contains(bonus));
			if (bonus == 14)
				assertArrayEquals(new int[] { 1, 1, 1, 1, 1, 1 }, grid(play)[0]);
		}
		// Clearing and reloading shows each tip was stored as soon as its bonus was used.
		App.unlockedHelp.clear();
		ManagerProgress.load();
		assertEquals("[10, 11, 12, 13, 14, 15]", App.unlockedHelp.toString());
	}

	@Test
	public void aWonLevelSavesProgressAndTheWinScreenLeadsOn() {
		// The win scores 136, lifts maxLevel to 1 and stores the best under key 0.
		challenge(0, 0, false);
		play(PACK0_LEVEL0);
		assertTrue(player.stage() instanceof StageWin);
		assertEquals(136, StageWin.score);
		assertEquals(1, App.maxLevel);
		assertEquals(136, App.scoresClassic.get(0).getBestScore());
		// On the win screen (160,175) opens help, whose back returns to StageWin; (160,315)
		// replays the same level.
		player.tap(160, 175);
		assertTrue(player.stage() instanceof StageHelp);
		player.back();
		assertTrue(player.stage() instanceof StageWin);
		player.tap(160, 315);
		assertEquals(0, StagePlay.level);
		play(PACK0_LEVEL0);
		// (160,245) opens stats in the challenge view on pack 0, the pack just played.
		player.tap(160, 245);
		assertTrue(player.stage() instanceof StageStats);
		assertTrue(StageStats.showChallenge);
		assertEquals(0, ((ObjectPackSelector) Player.get(player.stage(), "objPackSelector")).pack1.packIndice);
		player.back();
		challenge(0, 0, false);
		play(PACK0_LEVEL0);
		// (160,385) moves on to the next level, 1.
		player.tap(160, 385);
		assertTrue(player.stage() instanceof StagePlay);
		assertEquals(1, StagePlay.level);
	}

	@Test
	public void anExtremeLevelIsWonWithItsBonusItems() {
		// maxPack 1 opens pack 1, whose extreme board holds bonus item 11; the win stores an
		// extreme score under key 1000.
		App.maxPack = 1;
		StagePlay play = challenge(1, 0, true);
		assertTrue(java.util.Arrays.deepToString(grid(play)).contains("11"));
		play(PACK1_LEVEL0_EXTREME);
		assertTrue(player.stage() instanceof StageWin);
		assertTrue(App.unlockedHelp.contains(11));
		assertNotNull(App.scoresExtreme.get(1000));
	}

	@Test
	public void aNewPackAsksForARatingAndTheLastLevelLeadsToTheCompletedScreen() {
		// Finishing level 9 of the newest pack moves maxPack to 1 and resets maxLevel to 0, shows
		// "Level 10 completed!" and asks for a rating.
		App.maxLevel = 9;
		challenge(0, 9, false);
		play(PACK0_LEVEL9);
		assertEquals(1, App.maxPack);
		assertEquals(0, App.maxLevel);
		assertTrue(player.texts().contains("Level 10 completed!"));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(player.app.getString(R.string.res_rate_text), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		player.frames(1);
		assertEquals("market://details?id=com.jalreto.game.DoctorBubbleHalloween", shadowOf(player.app).getNextStartedActivity().getDataString());

		// Pack 5 level 9 leads to StageCompleted first, and its tap then shows the win screen.
		App.maxPack = 5;
		App.maxLevel = 9;
		challenge(5, 9, false);
		play(PACK5_LEVEL9);
		assertTrue(player.stage() instanceof StageCompleted);
		player.tap(160, 200);
		assertTrue(player.stage() instanceof StageWin);
		assertTrue(player.texts().contains("Level 510 completed!"));
		// On this win there is no next level, so (160,385) leaves StageWin in place.
		player.tap(160, 385);
		assertTrue(player.stage() instanceof StageWin);
	}

	/**
	 * Survival always starts non-extreme, with maxc as the colour count.
	 */
	private StagePlay survival(int colours) {
		StagePlay.gameMode = EGameMode.SURVIVAL;
		StagePlay.isExtreme = false;
		StagePlay.maxc = colours;
		Game.setStage(2);
		return (StagePlay) player.stage();
	}

	@Test
	public void survivalRowsPushInHurryShowsAndOverflowEndsTheGameKeepingTheBest() {
		// Only two colours are used, so the bottom row almost surely has a cell matching its right
		// or upper neighbour; x stops at 6 because column x + 1 is compared.
		StagePlay play = survival(2);
		int[][] grid = grid(play);
		for (int x = 0; x < 7; x++)
			if (grid[x][9] == grid[x + 1][9] || grid[x][9] == grid[x][8]) {
				tapCell(x, 9);
				break;
			}
		int score = score(play);
		assertTrue(score > 0);
		int cells = count(play);
		// 150 frames, 4950 ms of looper time, push in one row of 8 cells.
		player.frames(150);
		assertEquals(cells + 8, count(play));
		// Finds the highest occupied row; each further push raises it by one.
		int top = 10;
		for (int[] column : grid(play))
			for (int y = 0; y < top; y++)
				if (column[y] >= 0)
					top = y;
		// top - 1 pushes bring the stack to row 1, with no hurry yet. The next push reaches row 0,
		// which shows hurry and plays its sound, and the one after overflows.
		player.frames(150 * (top - 1));
		assertFalse(((TextHurry) Player.get(play, "textHurry")).enabled);
		player.frames(150);
		assertTrue(((TextHurry) Player.get(play, "textHurry")).enabled);
		SoundPool sounds = (SoundPool) Player.get(App.sndHurry, "pool");
		assertTrue(shadowOf(sounds).wasPathPlayed(player.app.getCacheDir() + "/sound189"));
		player.frames(150);
		assertTrue(player.stage() instanceof StageFailSurvival);
		assertEquals(score, StageFailSurvival.score);
		assertEquals(score, Player.get(player.stage(), "bestScore"));

		// (160,385) retries with the same 2 colours; 1000 frames let the board overflow at score
		// 0, and the best stays the first score under key 2 - 1000.
		player.tap(160, 385);
		assertEquals(2, StagePlay.maxc);
		player.frames(1000);
		assertEquals(0, StageFailSurvival.score);
		assertEquals(score, Player.get(player.stage(), "bestScore"));
		assertEquals(score, App.scoresClassic.get(2 - 1000).getBestScore());
		// (70,270) raises the colour count to 3 for the next retry.
		player.tap(70, 270);
		player.tap(160, 385);
		assertEquals(3, StagePlay.maxc);
		player.frames(1000);
		// (160,325) opens stats in the survival view with the slider on the colour count just
		// played.
		player.tap(160, 325);
		assertTrue(player.stage() instanceof StageStats);
		assertFalse(StageStats.showChallenge);
		assertEquals(3, StageStats.sliderSurvival.getStep());
		player.back();
		assertTrue(player.stage() instanceof StageMenu);
	}

	@Test
	public void backDuringPlayPausesWithResumeRetryAndMenu() {
		StagePlay play = challenge(0, 0, false);
		player.back();
		DialogQuit dialog = (DialogQuit) Player.get(play, "dialogQuit");
		assertTrue(dialog.isVisible());
		// While the pause dialog shows, board taps are ignored and the score stays 0.
		tapCell(0, 4);
		assertEquals(0, score(play));
		// (160,205) resumes, (160,275) retries with the score reset, and (160,345) goes to the
		// menu.
		player.tap(160, 205);
		assertFalse(dialog.isVisible());
		tapCell(0, 4);
		assertTrue(score(play) > 0);
		player.back();
		player.tap(160, 275);
		assertEquals(0, score(play));
		assertFalse(dialog.isVisible());
		player.back();
		player.tap(160, 345);
		assertTrue(player.stage() instanceof StageMenu);
	}
}
