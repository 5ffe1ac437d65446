/*
 * Checks board geometry on a 7 x 6 grid: links between Cases, the eight Directions with their
 * reverses and vectors, a PositionIterator walking left, and the neighbours from near().
 */
package com.jalreto.game.gamelib.position;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import org.junit.Test;

public class PositionTest {

	@Test
	public void boardLinksAndIterators() {
		BoardSize.init(7, 6);
		Board<Integer> b = new Board<Integer>();
		Case<Integer> corner = b.cases[BoardSize.getInt(Position.make(0, 0))];
		assertSame(b.cases[BoardSize.getInt(Position.make(1, 1))], corner.followDirection(Direction.BottomRight));
		// followDirection gives the linked Case, and null off the board, as from the corner (0, 0)
		// to the left.
		assertNull(corner.followDirection(Direction.Left));
		// The entry at Left's ordinal in links_opposite is the Right neighbour.
		assertSame(corner.followDirection(Direction.Right), corner.links_opposite[Direction.Left.ordinal()]);

		Set<Direction> all = new HashSet<Direction>();
		for (Direction d : Direction.getIterator()) {
			// A direction's vector negated is its reverse's vector, and stepping from (3, 3) along
			// d then asking getDirectionFor gives d back.
			assertEquals(d.toPosition().mul(-1), d.reverse().toPosition());
			assertEquals(d, Position.make(3, 3).getDirectionFor(Position.make(3, 3).add(d.toPosition())));
			all.add(d);
		}
		assertEquals(8, all.size());

		int n = 0;
		for (PositionIterator it = new PositionIterator(Position.make(6, 2), Direction.Left); it.hasNext(); n++) // after (6, 2)
			assertEquals(Position.make(5 - n, 2), it.next());
		assertEquals(6, n);

		Set<Position> near = new HashSet<Position>();
		for (Iterator<Position> it = Position.make(0, 5).near(); it.hasNext();)
			near.add(it.next());
		// (0, 5) is a corner of the 7 x 6 board, so only 3 neighbours exist.
		assertEquals(3, near.size());
		assertTrue(near.contains(Position.make(1, 4)));
	}
}
