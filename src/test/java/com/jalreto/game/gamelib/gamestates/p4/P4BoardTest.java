/*
 * Checks the four-in-a-row board and its searchers on a 7 x 6 board. AlphaBeta and
 * ScheduledAlphaBeta, at depth 4, must take Black's immediate win in column 0 and block White's
 * three in column 3. RandomMove must only return playable columns. BoardSize.init sets the global
 * size before any board is built.
 */
package com.jalreto.game.gamelib.gamestates.p4;

import static org.junit.Assert.*;

import com.jalreto.game.gamelib.TwoTeamsE;
import com.jalreto.game.gamelib.ia.AlphaBeta;
import com.jalreto.game.gamelib.ia.RandomMove;
import com.jalreto.game.gamelib.ia.ScheduledAlphaBeta;
import com.jalreto.game.gamelib.position.BoardSize;
import org.junit.Test;

public class P4BoardTest {

	// Black (the ia) has 3 in column 0, White 3 in column 3; cols: columns played in turn
	private P4Board board(P4Board b, int... cols) {
		// Even indices play Black and odd ones White, so 0, 6, 0, 6, 0, 5 gives Black three in
		// column 0 and White 6, 6, 5.
		for (int i = 0; i < cols.length; i++)
			b.play(cols[i], i % 2 == 0 ? TwoTeamsE.Black : TwoTeamsE.White);
		return b;
	}

	@Test
	public void iaTakesAWinAndBlocksOne() {
		BoardSize.init(7, 6);
		P4Board win = board(new P4Board(TwoTeamsE.Black), 0, 6, 0, 6, 0, 5);
		// process returns the chosen Coup; colone is its column.
		assertEquals(0, new AlphaBeta<Coup>(win, 4, TwoTeamsE.Black).process().colone);
		assertEquals(0, new ScheduledAlphaBeta<Coup>(win, 4, TwoTeamsE.Black).process().colone);
		P4Board easy = board(new EasyP4Board(TwoTeamsE.Black), 0, 6, 0, 6, 0, 5);
		assertEquals(0, new AlphaBeta<Coup>(easy, 4, TwoTeamsE.Black).process().colone);
		// Playing the found column confirms the board itself records Black as winner and ends the
		// game.
		win.play(0, TwoTeamsE.Black);
		assertEquals(TwoTeamsE.Black, win.winner);
		assertTrue(win.ended());

		// Black plays 0, 6, 0 and White 3, 3, 3, so Black has no win of its own and must play 3 to
		// stop White.
		P4Board block = board(new P4Board(TwoTeamsE.Black), 0, 3, 6, 3, 0, 3);
		assertEquals(3, new AlphaBeta<Coup>(block, 4, TwoTeamsE.Black).process().colone);
		assertEquals(3, new ScheduledAlphaBeta<Coup>(block, 4, TwoTeamsE.Black).process().colone);
		assertNull(block.winner);

		// column 2 full: a random move is any other column
		P4Board full = board(new P4Board(TwoTeamsE.Black), 2, 2, 2, 2, 2, 2);
		RandomMove<Coup> random = new RandomMove<Coup>(full, TwoTeamsE.Black);
		// Over 30 draws each column must be accepted by canplay; column 2 is refused because six
		// stones fill its six rows.
		for (int i = 0; i < 30; i++)
			assertTrue(full.canplay(random.process().colone));
		assertFalse(full.canplay(2));
	}
}
