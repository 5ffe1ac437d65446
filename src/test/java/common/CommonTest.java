/*
 * Checks three helpers: Chrono's printed lines for a verbose and a quiet timer, Filter copying
 * matching elements into a target list, and ConsIterator giving a head value before an iterator's
 * elements.
 */
package common;

import static org.junit.Assert.*;

import common.iterator.ConsIterator;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CommonTest {

	@Test
	public void chronoFilterAndConsIterator() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		// The flag is true for c, which prints its runs, and false for quiet, which prints nothing
		// here.
		Chrono c = new Chrono("t", true), quiet = new Chrono("q", false);
		c.start();
		c.start(); // already started: not counted
		c.stop();
		c.start();
		c.stop();
		quiet.start();
		quiet.stop();
		c.print();
		System.setOut(out);
		String[] l = buf.toString().split("\\R");
		// Five lines: one for each counted start and stop of c, none for the ignored second start,
		// and one from print.
		assertEquals(5, l.length);
		assertEquals("#t...", l[0]);
		assertTrue(l[1], l[1].matches("#t : \\d+ somme : \\d+ n : 1"));
		// print's line shows c's total sum and its 2 counted runs.
		assertTrue(l[4], l[4].matches("#t : somme : " + c.sum + " n : 2"));

		List<Integer> even = new ArrayList<Integer>();
		new Filter<Integer>() {
			public boolean apply(Integer x) {
				return x % 2 == 0;
			}
		}.filter(Arrays.asList(1, 2, 3, 4, 6), even);
		assertEquals(Arrays.asList(2, 4, 6), even);

		List<Integer> all = new ArrayList<Integer>();
		// The head 0 comes first, then 1 and 2 from the wrapped iterator.
		ConsIterator<Integer> it = new ConsIterator<Integer>(0, Arrays.asList(1, 2).iterator());
		while (it.hasNext())
			all.add(it.next());
		assertEquals(Arrays.asList(0, 1, 2), all);
	}
}
