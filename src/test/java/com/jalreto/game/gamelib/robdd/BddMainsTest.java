/*
 * Runs the package's main programs and checks what they print, captured through BddTest.run. Both
 * Sudoku mains must print a valid 4 x 4 grid. Levels printed by Banquise at depth 8 are re-solved
 * by the breadth-first solver, which must print 8 moves for each.
 */
package com.jalreto.game.gamelib.robdd;

import static org.junit.Assert.*;

import com.jalreto.game.gamelib.banquise.solver;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class BddMainsTest {

	// the 4 x 4 grid printed by a main: rows, columns and 2 x 2 squares hold 0..3
	static void assertValidGrid(String out, String rowPattern) {
		List<int[]> g = new ArrayList<int[]>();
		for (String l : out.split("\\R"))
			if (l.matches(rowPattern)) {
				int[] row = new int[4];
				String d = l.replace(" ", "");
				for (int i = 0; i < 4; i++)
					row[i] = d.charAt(i) - '0';
				g.add(row);
			}
		assertEquals(out, 4, g.size());
		for (int k = 0; k < 4; k++) {
			int row = 0, col = 0, sq = 0;
			for (int j = 0; j < 4; j++) {
				// Each value sets bit 1 << value; 15 (bits 0 to 3) in all three masks means the
				// row, column and square each hold 0, 1, 2 and 3 once.
				row |= 1 << g.get(k)[j];
				col |= 1 << g.get(j)[k];
				// Square k starts at row k / 2 * 2 and column k % 2 * 2, and j walks its four
				// cells, e.g. k = 3, j = 2 is row 3, column 2.
				sq |= 1 << g.get(k / 2 * 2 + j / 2)[k % 2 * 2 + j % 2];
			}
			assertEquals(out, 15, row & col & sq);
		}
	}

	@Test
	public void sudokuMainsPrintAValidGrid() {
		// Sudoku puts a space before each digit, SudokuOpt prints the four digits together.
		assertValidGrid(BddTest.run(() -> Sudoku.main(new String[0])), "( [0-3]){4}");
		assertValidGrid(BddTest.run(() -> SudokuOpt.main(new String[0])), "[0-3]{4}");
	}

	// 5 x 3 board, exit (2, 1): levels are printed from 8 moves on, each one
	// must need exactly that many moves by the breadth first solver
	@Test
	public void banquiseMainPrintsLevelsOfItsDepth() {
		String out = BddTest.run(() -> Banquise.main(new String[] { "5", "3", "2", "1" }));
		assertTrue(out.contains("#profondeur = 1 nbr of new lvls = "));
		assertTrue(out.contains("#PROFONDEUR = 8"));
		String[] l = out.substring(out.indexOf("#profondeur = 8")).split("\\R");
		int levels = 0;
		for (int i = 0; i < l.length; i++) {
			if (!l[i].equals("-----------"))
				continue;
			for (String fill : new String[] { "_", "X" }) {
				// A level is the three lines after a separator; each "?" is tried as "_" and as
				// "X", and the solver's output, one line per move, must have 8 lines either way.
				String[] lvl = { l[i + 1].replace("?", fill), l[i + 2].replace("?", fill), l[i + 3].replace("?", fill) };
				assertEquals(String.join("\n", lvl), 8, BddTest.run(() -> solver.solve(lvl, 2, 1)).trim().split("\\R").length);
			}
			levels++;
		}
		assertTrue(levels > 0);
	}
}
