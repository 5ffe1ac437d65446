/*
 * Plays one board: a challenge level loaded from ManagerLevels, or survival, where a random row
 * rises from the bottom every fixed number of frames. onEnter builds the grid and sizes the cells;
 * each tap goes to tap, which marks cells in a pop mask by flood fill or bonus pattern, clears and
 * scores them, and calls fall. Results pass to StageWin or StageFailSurvival through their static
 * fields, and while the quit dialog is visible it takes all input.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.graphics.Color;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.TouchScreen;

import java.util.Arrays;
import java.util.Random;

/**
 * The board, grid[x][y] with y the row from the top: -1 empty, 0-9 microbes, 10-15 bonus items. A tap pops a group
 * of 2 or more microbes of one colour, or a bonus item with the cells of its pattern; cells fall down and empty
 * columns close to the left.
 */
public class StagePlay extends GameStage {

	/**
	 * Colour count for survival rows; random.nextInt(maxc) draws colours 0 to maxc - 1.
	 */
	public static int maxc;
	public static EGameMode gameMode;
	public static boolean isExtreme;
	public static int level, pack;

	private static final int SURVIVAL_WIDTH = 8, SURVIVAL_HEIGHT = 10;
	private static final int PUSH_FRAMES = 150, PUSH_FRAMES_EXTREME = 105;

	int[][] grid;
	private int maxx, maxy;
	private int cell, left, top;
	private int score;
	private boolean lost;
	/**
	 * tick counts frames toward the next survival push; frames only drives the animation.
	 */
	private int tick, frames;
	private final Random random = new Random();

	private DialogQuit dialogQuit;
	private TextBonus textBonus;
	private TextHurry textHurry;
	private TextSplash textSplash;

	@Override
	public void onInitialize() {
		dialogQuit = new DialogQuit();
		textBonus = new TextBonus();
		textHurry = new TextHurry();
		textSplash = new TextSplash();
	}

	@Override
	public void onEnter() {
		dialogQuit.dissmiss();
		textHurry.hide();
		textSplash.enabled = false;
		score = 0;
		lost = false;
		tick = 0;
		if (gameMode == EGameMode.CHALLENGE) {
			grid = ManagerLevels.getLevel(pack, level);
		} else {
			grid = new int[SURVIVAL_WIDTH][SURVIVAL_HEIGHT];
			for (int x = 0; x < SURVIVAL_WIDTH; x++)
				for (int y = 0; y < SURVIVAL_HEIGHT; y++)
					grid[x][y] = y < SURVIVAL_HEIGHT / 2 ? -1 : random.nextInt(maxc);
		}
		maxx = grid.length;
		maxy = grid[0].length;
		// The largest square cell that fits the width and the height less a header band; on a
		// 320-wide screen an 8-column grid caps cells at 40.
		cell = Math.min(Game.mBufferWidth / maxx, (Game.mBufferHeight - LayoutUtils.s(60)) / maxy);
		left = (Game.mBufferWidth - cell * maxx) / 2;
		top = Game.mBufferHeight - cell * maxy;
	}

	@Override
	public void onBackButton() {
		dialogQuit.show();
	}

	@Override
	public void onAction() {
		if (dialogQuit.isVisible()) {
			dialogQuit.onAction();
			if (dialogQuit.getResult() == EDialogClick.RETRY)
				Game.setStage(2);
			else if (dialogQuit.getResult() == EDialogClick.MENU)
				Game.setStage(1);
			return;
		}
		frames++;
		textBonus.onAction();
		textHurry.onAction();
		textSplash.onAction();
		// When a push falls due, that frame's tap is ignored because of the else.
		if (gameMode == EGameMode.SURVIVAL && ++tick >= (isExtreme ? PUSH_FRAMES_EXTREME : PUSH_FRAMES)) {
			tick = 0;
			push();
		} else if (TouchScreen.eventUp) {
			// After a loss any tap restarts play, or, after three losses in a row, opens help and
			// resets the streak.
			if (lost) {
				if (App.loseStreak >= 3) {
					App.loseStreak = 0;
					Game.setStage(8);
					StageHelp.previous = 2;
				} else {
					Game.setStage(2);
				}
			} else if (TouchScreen.x >= left && TouchScreen.y >= top && TouchScreen.x < left + cell * maxx && TouchScreen.y < top + cell * maxy) {
				tap((TouchScreen.x - left) / cell, (TouchScreen.y - top) / cell);
			}
		}
	}

	private void tap(int x, int y) {
		int item = grid[x][y];
		if (item < 0)
			return;
		boolean[][] pop = new boolean[maxx][maxy];
		if (item < ManagerItems.COLOR_COUNT) {
			if (group(x, y, item, pop) < 2)
				return;
		} else {
			pattern(x, y, item, pop);
			// Bonus ids start at COLOR_COUNT, so the help entry is found from TIPS by the item's
			// offset.
			textBonus.show(ManagerHelp.items.get(ManagerHelp.TIPS + item - ManagerItems.COLOR_COUNT).title);
			if (!App.unlockedHelp.contains(item)) {
				App.unlockedHelp.add(item);
				ManagerProgress.save();
			}
		}
		int n = 0;
		for (int i = 0; i < maxx; i++)
			for (int j = 0; j < maxy; j++)
				if (pop[i][j] && grid[i][j] >= 0) {
					grid[i][j] = -1;
					n++;
				}
		// n * (n - 1): two cells give 2, four give 12, so larger groups are worth much more.
		score += n * (n - 1);
		fall();
		// Survival has no win or stuck check here; it ends only through push.
		if (gameMode == EGameMode.SURVIVAL) {
			checkHurry();
		} else if (isEmpty()) {
			StageWin.score = score;
			StageWin.level = level;
			StageWin.pack = pack;
			StageWin.gameMode = gameMode;
			App.loseStreak = 0;
			Game.setStage(3);
			StageWin.saveProgress();
		} else if (!hasMove()) {
			lost = true;
			textSplash.show(R.string.res_no_more_moves, Color.RED);
			Game.vibrate(500);
			App.loseStreak++;
		}
	}

	/** Marks the cells of one colour joined to x, y; returns their count. */
	private int group(int x, int y, int color, boolean[][] pop) {
		// The pop mask stops revisits, so each cell counts once; recursion depth can reach the
		// group size.
		if (x < 0 || y < 0 || x >= maxx || y >= maxy || pop[x][y] || grid[x][y] != color)
			return 0;
		pop[x][y] = true;
		return 1 + group(x - 1, y, color, pop) + group(x + 1, y, color, pop) + group(x, y - 1, color, pop) + group(x, y + 1, color, pop);
	}

	private void pattern(int x, int y, int bonus, boolean[][] pop) {
		switch (bonus) {
		// 10 clears a 3 x 3 square, 12 the column, 11 the row, 13 both through the fall-through,
		// 14 every microbe of the most common colour, and any other id a 5 x 5 square.
		case 10:
			area(x, y, 1, pop);
			break;
		case 12:
			Arrays.fill(pop[x], true);
			break;
		case 13:
			Arrays.fill(pop[x], true);
			// and its row, as 11
		case 11:
			for (int i = 0; i < maxx; i++)
				pop[i][y] = true;
			break;
		case 14:
			int[] counts = new int[ManagerItems.COLOR_COUNT];
			for (int[] column : grid)
				for (int item : column)
					if (item >= 0 && item < ManagerItems.COLOR_COUNT)
						counts[item]++;
			int best = 0;
			// Strict > keeps the lowest colour on ties; on a board with no microbes best stays 0.
			for (int color = 1; color < counts.length; color++)
				if (counts[color] > counts[best])
					best = color;
			for (int i = 0; i < maxx; i++)
				for (int j = 0; j < maxy; j++)
					pop[i][j] = grid[i][j] == best;
			// The tapped bonus is marked too, as it never equals a microbe colour.
			pop[x][y] = true;
			break;
		default:
			area(x, y, 2, pop);
		}
	}

	/** Marks the square of radius r around x, y. */
	private void area(int x, int y, int r, boolean[][] pop) {
		// Bounds are clamped, so near an edge the square is cut off.
		for (int i = Math.max(0, x - r); i <= Math.min(maxx - 1, x + r); i++)
			for (int j = Math.max(0, y - r); j <= Math.min(maxy - 1, y + r); j++)
				pop[i][j] = true;
	}

	/** Cells fall down, then the empty columns close to the left. */
	private void fall() {
		int[][] result = new int[maxx][maxy];
		for (int[] column : result)
			Arrays.fill(column, -1);
		int nx = 0;
		for (int x = 0; x < maxx; x++) {
			// Each column fills its copy from the bottom, keeping order; nx only advances for a
			// column with something in it, so columns [A], [], [B] become [A], [B], [].
			int ny = maxy;
			for (int y = maxy - 1; y >= 0; y--)
				if (grid[x][y] >= 0)
					result[nx][--ny] = grid[x][y];
			if (ny < maxy)
				nx++;
		}
		grid = result;
	}

	private boolean isEmpty() {
		for (int[] column : grid)
			for (int item : column)
				if (item >= 0)
					return false;
		return true;
	}

	private boolean hasMove() {
		for (int x = 0; x < maxx; x++)
			for (int y = 0; y < maxy; y++) {
				int item = grid[x][y];
				// Checking only the right and lower neighbour suffices, as every adjacent pair is
				// met from its left or upper cell; any bonus item counts as a move.
				if (item >= ManagerItems.COLOR_COUNT || item >= 0 && (x + 1 < maxx && grid[x + 1][y] == item || y + 1 < maxy && grid[x][y + 1] == item))
					return true;
			}
		return false;
	}

	/** Survival: a random row pushes in from the bottom; the game ends when the top row has no room. */
	private void push() {
		if (isTopRowTaken()) {
			Game.vibrate(500);
			StageFailSurvival.score = score;
			StageFailSurvival.maxc = maxc;
			StageFailSurvival.gameMode = gameMode;
			StageFailSurvival.saveProgress();
			Game.setStage(4);
			return;
		}
		for (int x = 0; x < maxx; x++) {
			// Each column moves up one row, dropping row 0, which isTopRowTaken has just found
			// empty; in extreme mode one new cell in ten on average is a random bonus.
			System.arraycopy(grid[x], 1, grid[x], 0, maxy - 1);
			grid[x][maxy - 1] = isExtreme && random.nextInt(10) == 0 ? ManagerItems.COLOR_COUNT + random.nextInt(ManagerItems.BONUS_COUNT) : random.nextInt(maxc);
		}
		// Once the top row is taken the hurry text warns that the next push ends the game.
		checkHurry();
	}

	private boolean isTopRowTaken() {
		for (int x = 0; x < maxx; x++)
			if (grid[x][0] >= 0)
				return true;
		return false;
	}

	private void checkHurry() {
		if (isTopRowTaken())
			textHurry.show();
		else
			textHurry.hide();
	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(142));
		for (int x = 0; x < maxx; x++)
			for (int y = 0; y < maxy; y++)
				if (grid[x][y] >= 0) {
					int[] anims = ManagerItems.getMicrobe(grid[x][y]).anims;
					// The animation frame advances every fourth game frame and wraps over the
					// microbe's frames.
					Game.drawBitmap(Game.getBitmap(anims[frames / 4 % anims.length]), left + x * cell, top + y * cell, cell, cell);
				}
		Game.drawText(Game.getResString(R.string.res_score) + " " + score, Game.mBufferCW, LayoutUtils.s(40), App.paintDialog);
		textBonus.onRender();
		textHurry.onRender();
		textSplash.onRender();
		dialogQuit.onRender();
	}
}
