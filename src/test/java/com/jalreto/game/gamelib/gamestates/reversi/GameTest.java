/*
 * Checks the reversi Game on an 8 x 8 board. It covers the moves listed from the start position,
 * and a simulated move whose cancel must restore each colour's getLong value and the free count.
 * It also checks the end test when only one colour is on the board.
 */
package com.jalreto.game.gamelib.gamestates.reversi;

import static org.junit.Assert.*;

import com.jalreto.game.gamelib.TwoTeamsE;
import com.jalreto.game.gamelib.ia.CoupContainer;
import com.jalreto.game.gamelib.position.BoardSize;
import com.jalreto.game.gamelib.position.Position;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class GameTest {

	@Test
	public void movesFlipCancelAndEnd() {
		BoardSize.init(8, 8);
		Game g = new Game(new BoardModel(), TwoTeamsE.White);
		CoupContainer<Coup> c = new CoupContainer<Coup>();
		g.init(c);
		g.fill(c, false); // the player: Black
		Set<String> moves = new HashSet<String>();
		// Only the first c.n entries of c.array are filled.
		for (int i = 0; i < c.n; i++)
			moves.add(c.array[i].caz.position.toString());
		assertEquals(new HashSet<String>(java.util.Arrays.asList("2 4", "3 5", "4 2", "5 3")), moves);

		Coup move = g.getCoup(g.model.infosBlack, g.model.cases[4 * 8 + 2], TwoTeamsE.Black, false);
		assertEquals(1, move.index);
		long white = g.getLong(TwoTeamsE.White), black = g.getLong(TwoTeamsE.Black);
		g.simulation(move);
		assertEquals(TwoTeamsE.Black, g.model.cases[4 * 8 + 3].content);
		// Black gains the placed disc and one flipped disc while White loses one; free drops from
		// 60 (64 squares less the 4 start discs) to 59.
		assertEquals(4, g.model.infosBlack.n);
		assertEquals(1, g.model.infosWhite.n);
		assertEquals(59, g.model.free);
		// cancel must undo simulation exactly, so both colours' getLong values and free are
		// compared with those taken before.
		g.cancel(move);
		assertEquals(white, g.getLong(TwoTeamsE.White));
		assertEquals(black, g.getLong(TwoTeamsE.Black));
		assertEquals(60, g.model.free);
		assertFalse(g.ended());

		// a lone colour: nobody can play
		BoardModel lone = new BoardModel(false);
		lone.set(Position.make(0, 0), TwoTeamsE.Black);
		lone.set(Position.make(1, 1), TwoTeamsE.Black);
		// With no White disc, no move can flip anything, so the game is over even though squares
		// are free.
		assertTrue(new Game(lone, TwoTeamsE.White).ended());
	}
}
