package com.jalreto.game.gamelib.sudoku;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class SudokuTest {

	// the grid as print() shows it, [x][y], -1 when empty
	static int[][] printed(SudokuPrintable s) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		s.print();
		System.setOut(out);
		int w = s.getWidth(), y = 0;
		int[][] g = new int[w][w];
		for (String l : buf.toString().split("\\R")) {
			// Separator lines between bands of boxes carry no cells.
			if (l.contains("---"))
				continue;
			for (int x = 0; x < w; x++) {
				// Each cell is 3 characters after a 3-character margin, with one 3-character bar
				// after every third cell: x = 4 reads characters 18 to 21.
				String c = l.substring(3 * (x / 3 + 1 + x), 3 * (x / 3 + 2 + x)).trim();
				// Printed values are 1-based.
				g[x][y] = c.isEmpty() ? -1 : Integer.parseInt(c) - 1;
			}
			y++;
		}
		// Every other line is one row, so there are exactly w rows.
		assertEquals(w, y);
		return g;
	}

	// values in the 3 x 3 box at (x, y), as bits
	static int box(int[][] g, int x, int y) {
		int out = 0;
		for (int j = 0; j < 9; j++)
			out |= 1 << g[x + j % 3][y + j / 3];
		return out;
	}

	// rows, columns and boxes of the 9 x 9 grid at (x0, y0) hold 0..8
	static void assertValid(int[][] g, int x0, int y0) {
		for (int k = 0; k < 9; k++) {
			int row = 0, col = 0;
			for (int j = 0; j < 9; j++) {
				row |= 1 << g[x0 + j][y0 + k];
				col |= 1 << g[x0 + k][y0 + j];
			}
			// 511 is nine set bits, so row k, column k and box k must each hold all of 0..8. Box k
			// has its corner at (k % 3 * 3, k / 3 * 3).
			assertEquals(511, row & col & box(g, x0 + k % 3 * 3, y0 + k / 3 * 3));
		}
	}

	// a solved grid of its kind, as printed
	static void assertValid(SudokuPrintable s) {
		int[][] g = printed(s);
		assertValid(g, 0, 0);
		if (s instanceof Bisudoku)
			assertValid(g, 6, 6);
		else // the extra windows, and the diagonal of NRCX
			assertEquals(511, box(g, 1, 1) & box(g, 5, 5) & (s instanceof NRCXSudoku
					? box(new int[][] { { g[0][8], g[1][7], g[2][6] }, { g[3][5], g[4][4], g[5][3] }, { g[6][2], g[7][1], g[8][0] } }, 0, 0)
					: box(g, 1, 5) & box(g, 5, 1)));
	}

	// number of solutions (0, 1, or 2 for more) of the values v, -1 = empty
	static int solutions(SudokuBase s, int[] v) {
		// Picks the empty cell with the fewest fitting values, stopping the scan at one with 0 or
		// 1, and branches only on that cell.
		int best = -1, bestN = 99;
		for (int i = 0; i < v.length && bestN > 1; i++) {
			int n = 0;
			for (int k = 0; v[i] < 0 && k < s.nbr_nombres; k++)
				if (fits(s, v, i, k))
					n++;
			if (v[i] < 0 && n < bestN) {
				best = i;
				bestN = n;
			}
		}
		// No empty cell is left, so v is one solution.
		if (best < 0)
			return 1;
		int sum = 0;
		// Counting stops at 2. An empty cell with no fitting value gives 0.
		for (int k = 0; k < s.nbr_nombres && sum < 2; k++)
			if (fits(s, v, best, k)) {
				v[best] = k;
				sum += solutions(s, v);
				// v is restored, so the caller sees it unchanged.
				v[best] = -1;
			}
		return sum;
	}

	static boolean fits(SudokuBase s, int[] v, int i, int k) {
		// Checks every cell that shares a zone with cell i. v[i] itself is -1 here, so it never
		// blocks.
		for (Zone z : s.cells[i].zones)
			for (Cell c : z.cells)
				if (v[c.indice_in_sudoku] == k)
					return false;
		return true;
	}

	@Test
	public void solvedThenReducedGridsKeepOneValidSolution() {
		for (SudokuPrintable s : new SudokuPrintable[] { new NRCSudoku(3), new NRCXSudoku(3), new Bisudoku(3) }) {
			assertTrue(s.solve());
			assertValid(s);
			// The solution is kept before removeMax hides values.
			int[] sol = new int[s.cells.length];
			for (int i = 0; i < sol.length; i++)
				sol[i] = s.cells[i].values[0];
			s.removeMax();
			SudokuPrintable copy = s.copy();
			int[] givens = new int[sol.length];
			int n = 0, shown = 0;
			for (int i = 0; i < sol.length; i++) {
				// Only cells left with a single value count as givens, and each must agree with
				// the solution.
				givens[i] = copy.cells[i].nVals == 1 ? copy.cells[i].values[0] : -1;
				assertTrue(givens[i] == -1 || givens[i] == sol[i]);
				n += givens[i] >= 0 ? 1 : 0;
			}
			// Fewer than half the cells stay; for 81 cells that is at most 40.
			assertTrue(n < sol.length / 2);
			// The givens alone must have exactly one solution.
			assertEquals(1, solutions(s, givens));
			for (int[] col : printed(s))
				for (int v : col)
					shown += v >= 0 ? 1 : 0;
			// print() shows exactly the givens.
			assertEquals(n, shown);
		}
		NRCSudoku few = new NRCSudoku(3);
		assertTrue(few.solve());
		assertEquals(76, few.removeMax(76, 1)); // 81 - 76 cells at most may go
	}

	// 4 x 4 grid: row 0 is zones[0] (cells 0..3), row 3 zones[3] (cells 12..15), box 0 cells 0, 1, 4, 5
	@Test
	public void zonesDeduceAndFail() {
		NRCSudoku s = new NRCSudoku(2);
		for (int i = 1; i < 4; i++)
			s.cells[i].removeVal(0);
		assertTrue(s.zones[0].deduireCase(0)); // only cell 0 takes 0
		assertEquals(1, s.cells[0].nVals);
		assertEquals(0, s.cells[0].values[0]);
		assertTrue(s.zones[0].setted[0]);
		assertFalse(s.cells[12].canSet(0)); // same column
		assertFalse(s.cells[5].canSet(0)); // same box
		assertFalse(s.zones[0].deduireCase(1));
		for (int i = 14; i < 16; i++) {
			s.cells[i].removeVal(2);
			s.cells[i].removeVal(3);
		}
		assertFalse(s.zones[3].deduireCasesExactDeux(2, 2));
		assertTrue(s.zones[3].deduireCasesExactDeux(2, 3)); // 2 and 3 only fit cells 12 and 13
		assertEquals(2, s.cells[12].nVals);
		assertEquals(2, s.cells[13].nVals);
		assertFalse(s.cells[13].canSet(1));
		assertFalse(s.zones[3].deduireCasesExactDeux(2, 3));
		assertFalse(s.zones[3].deduireCasesExactDeux(0, 3));
		assertFalse(s.zones[0].deduireCasesExactDeux(0, 1)); // 0 is placed: no failure
		assertFalse(s.failed);

		NRCSudoku f = new NRCSudoku(2);
		for (int i = 0; i < 4; i++)
			f.cells[i].removeVal(3);
		assertFalse(f.failed);
		assertFalse(f.zones[0].deduireCase(3)); // no room left for 3 in row 0
		assertTrue(f.failed);
		NRCSudoku g = new NRCSudoku(2);
		for (int i : new int[] { 0, 1, 4, 5 }) {
			g.cells[i].removeVal(2);
			g.cells[i].removeVal(3);
		}
		assertFalse(g.failed);
		assertFalse(g.solve()); // box 0 can only hold 0 and 1

		NRCSudoku h = new NRCSudoku(2);
		h.cells[0].setVal(2);
		h.cells[0].nVals = 2; // hidden, as removeMax leaves it: 2 and 1 are its values again
		assertTrue(h.cells[0].canSet(2));
		assertFalse(h.cells[0].canSet(0));
		h.cells[0].removeVal(0);
		assertEquals(2, h.cells[0].nVals);
	}

	@Test
	public void flipsMirrorTheGrid() {
		NRCSudoku s = new NRCSudoku(3);
		assertTrue(s.solve());
		s.derive();
		assertValid(s);
		s.cells[1].nVals = 2; // hidden, as removeMax leaves it
		for (int f = 0; f < 4; f++) {
			// Flips add up, so each one is checked against the grid printed just before it.
			int[][] before = printed(s);
			if (f == 0)
				s.flipX();
			else if (f == 1)
				s.flipY();
			else if (f == 2)
				s.flipDiag1();
			else
				s.flipDiag2();
			int[][] after = printed(s);
			for (int x = 0; x < 9; x++)
				for (int y = 0; y < 9; y++) {
					// For flip f, after[x][y] comes from before[from[2f]][from[2f + 1]]. flipX
					// mirrors x, flipY mirrors y, flipDiag1 swaps x and y, and flipDiag2 swaps and
					// mirrors both.
					int[] from = { 8 - x, y, x, 8 - y, y, x, 8 - y, 8 - x };
					assertEquals(before[from[2 * f]][from[2 * f + 1]], after[x][y]);
				}
		}
	}
}
