/*
 * Checks the banquise solver by its printed output, with System.out redirected to a buffer. An
 * unsolvable one-row level must print nothing. The main's printed moves are then replayed on a
 * fixed 5 x 5 level: the game must stay unended before each move and be ended after the last.
 */
package com.jalreto.game.gamelib.banquise;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class SolverTest {

	@Test
	public void mainMovesBringTheFloeToTheExit() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.out is put back in finally so that a failing call cannot leave the rest of the
		// run printing into the buffer.
		System.setOut(new PrintStream(buf));
		try {
			solver.solve(new String[] { "T_" }, 1, 0); // no way out: nothing to print
			assertEquals(0, buf.size());
			solver.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] moves = buf.toString().trim().split("\\R");
		State s = new Lvl(new String[] { "__XXT", "_____", "_XX__", "__X__", "XX_X_" }, 3, 1).state;
		for (int i = 0; i < moves.length; i++) {
			assertFalse(s.ended());
			// Each line is split on spaces: fields 0 and 1 give the two ints of the Move, field 3
			// gives the Direction name, and field 2 is not read.
			String[] m = moves[i].split(" ");
			assertFalse(s.apply(new Move(Integer.parseInt(m[0]), Integer.parseInt(m[1]), Direction.valueOf(m[3]))));
		}
		assertTrue(s.ended());
		assertEquals(6, moves.length); // breadth first: the shortest way
	}
}
