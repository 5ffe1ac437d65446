/*
 * Exercises small shared helpers. A Chronometre runs on a fake clock through an overridden time(),
 * and ArrayUtils shuffles and sorts ranges. The test also checks equality and ordering of Couple
 * and Triplet, and a TwoTeams indexed by TwoTeamsE.
 */
package com.jalreto.game.gamelib.common;

import static org.junit.Assert.*;

import com.jalreto.game.gamelib.TwoTeams;
import com.jalreto.game.gamelib.TwoTeamsE;
import com.jalreto.game.gamelib.chronos.Chronometre;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import org.junit.Test;

public class UtilsTest {

	@Test
	public void chronometreCountsOnlyRunningTime() {
		final long[] now = { 1000 };
		// time() is overridden so the test sets the clock by writing now[0]; a one-element array
		// is used because the anonymous class may only capture effectively final locals.
		Chronometre c = new Chronometre() {
			public long time() {
				return now[0];
			}
		};
		c.start();
		now[0] = 1500;
		assertEquals(500, c.getTime());
		c.stop();
		now[0] = 3000;
		c.start();
		now[0] = 3100;
		c.stop();
		// 500 from the first run plus 100 from 3000 to 3100; the span from 1500 to 3000 while
		// stopped is not counted.
		assertEquals(600, c.getTime());
		c.save();
		c.setTime(5);
		// restore must still give 600 after setTime(5) and after another Chronometre's save ran
		// between c's save and restore.
		new Chronometre() {
			public long time() {
				return 0;
			}
		}.save();
		c.restore();
		assertEquals(600, c.getTime());
		// 61005 ms is 1 minute and 1.005 s; 61 minutes is rejected as "too big".
		assertEquals("1:01.005", Chronometre.timeToString(61005));
		assertEquals("09.050", Chronometre.timeToString(9050));
		assertEquals("too big", Chronometre.timeToString(61 * 60000));
	}

	@Test
	public void arraysPairsAndTeams() {
		Integer[] a = new Integer[60];
		int[] b = new int[60];
		// Values run 59 down to 0, so sorting the range 10..50 has work to do.
		for (int i = 0; i < 60; i++)
			b[i] = a[i] = 59 - i;
		ArrayUtils.shuffle(a, 10, 50);
		ArrayUtils.shuffle(b, 10, 50);
		Comparator<Integer> cmp = Comparator.naturalOrder();
		ArrayUtils.sort(a, cmp, 10, 50);
		Arrays.sort(b, 10, 50);
		for (int i = 0; i < 60; i++) {
			// Only indices 10 to 49 are touched; they held 49 down to 10, so sorted ascending each
			// index i holds i, while outside the range 59 - i stays.
			assertEquals(i < 10 || i >= 50 ? 59 - i : i, (int) a[i]);
			assertEquals((int) a[i], b[i]);
		}
		int[] seen = new int[6];
		for (int i = 0; i < 60000; i++) {
			int[] p = { 0, 1, 2 };
			ArrayUtils.shuffle(p, 0, 3);
			// p[0] * 2 plus whether p[1] > p[2] gives each of the 6 orders of {0, 1, 2} its own
			// slot, e.g. {1, 2, 0} goes to 2 + 1 = 3.
			seen[p[0] * 2 + (p[1] > p[2] ? 1 : 0)]++;
		}
		for (int k : seen)
			assertEquals(10000, k, 600); // each order as often
		assertEquals(1, new HashSet<Couple<String, Integer>>(Arrays.asList(new Couple<>("a", 1), new Couple<>("a", 1))).size());
		assertFalse(new Couple<>("a", 1).equals(new Couple<>("a", 2)));
		Triplet<Integer, String, Integer> t1 = new Triplet<>(1, "b", 9);
		// Fields are compared in order: "b" < "c" decides here, and 9 > 8 decides the next one.
		assertTrue(t1.compareTo(new Triplet<>(1, "c", 0)) < 0);
		assertTrue(t1.compareTo(new Triplet<>(1, "b", 8)) > 0);
		assertEquals(0, t1.compareTo(new Triplet<>(1, "b", 9)));
		TwoTeams<String> t = new TwoTeams<String>("w", "b");
		// Black.other() is White, so this replaces White's entry.
		t.set(TwoTeamsE.Black.other(), "w2");
		assertEquals("w2", t.get(TwoTeamsE.White));
		assertEquals("b", t.get(TwoTeamsE.White.other()));
	}
}
