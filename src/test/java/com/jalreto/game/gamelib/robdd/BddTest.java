/*
 * Tests the decision diagrams of RoBddLowLvl. Boolean operations are checked against truth tables
 * by walking the graph, together with path and node counts and path listing through PathLowLvl. A
 * node rebuilt while its old copy is finalized must keep its table entry. The StateDiffGen3 state
 * search and the dot output of the package's Test main are checked too. RoBddLowLvl.instance is a
 * shared static that each test clears so no manager carries over between them.
 */
package com.jalreto.game.gamelib.robdd;

import static org.junit.Assert.*;

import com.jalreto.game.gamelib.robdd.RoBddLowLvl.RoBdd;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class BddTest {

	// runs a main (each one makes its own RoBddLowLvl), returns what it printed
	static String run(Runnable main) {
		// instance is cleared before the main and again in finally, so neither an earlier test's
		// manager nor a failed main's is left for the next run.
		RoBddLowLvl.instance = null;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			main.run();
		} finally {
			System.setOut(out);
			RoBddLowLvl.instance = null;
		}
		return buf.toString();
	}

	static boolean eval(RoBddLowLvl r, RoBdd g, boolean[] v) {
		// From the root, the true branch is taken when v holds true for the node's variable and
		// the false branch otherwise, until a terminal; v must cover every variable index, here 8
		// for 2, 5 and 7.
		while (!g.equals(r.graph_true) && !g.equals(r.graph_false))
			g = v[g.var()] ? g.true_() : g.false_();
		return g.equals(r.graph_true);
	}

	@Test
	public void operationsFollowTheirTruthTables() {
		RoBddLowLvl.instance = null;
		RoBddLowLvl r = new RoBddLowLvl();
		RoBddLowLvl.instance = null;
		short x = 2, y = 5, z = 7;
		// c is made with false, so it acts as not z, as the check x || !z on or shows.
		RoBdd a = r.make(true, x), b = r.make(true, y), c = r.make(false, z);
		RoBdd and = r.and(a, b), or = r.or(a, c), imp = r.implique(a, b), not = r.not(or);
		RoBdd one = r.xor(new short[] { z, x, y });
		// i's bits set x, y and z; the xor of three variables is expected true only for i = 1, 2
		// and 4, where exactly one is set.
		for (int i = 0; i < 8; i++) {
			boolean[] v = new boolean[8];
			v[x] = (i & 1) != 0;
			v[y] = (i & 2) != 0;
			v[z] = (i & 4) != 0;
			assertEquals(v[x] && v[y], eval(r, and, v));
			assertEquals(v[x] || !v[z], eval(r, or, v));
			assertEquals(!v[x] || v[y], eval(r, imp, v));
			assertEquals(!(v[x] || !v[z]), eval(r, not, v));
			assertEquals((i == 1 || i == 2 || i == 4), eval(r, one, v)); // exactly one
		}
		// countPath counts the ways to true: 3 for exactly one of three, 2 for !x || y, none for a
		// contradiction.
		assertEquals(3, r.countPath(one));
		assertEquals(2, r.countPath(imp));
		assertEquals(0, r.countPath(r.and(a, r.not(a))));
		assertEquals(4, r.countNodes(and)); // x, y, true and false, each once
		assertTrue(r.or(a, r.not(a)).equals(r.graph_true));
		int paths = 0;
		PathLowLvl p = new PathLowLvl(r, or);
		// next() moves to each path in turn, and values holds its assignment, which must satisfy
		// or.
		while (p.next()) {
			paths++;
			assertTrue(p.values[x] || !p.values[z]);
		}
		assertEquals(r.countPath(or), paths);
	}

	/**
	 * The timeout bounds the gc loops, whose progress depends on the collector.
	 */
	@Test(timeout = 60000)
	public void aNodeBuiltAgainKeepsItsEntryWhenTheOldOneIsFinalized() throws InterruptedException {
		RoBddLowLvl.instance = null;
		RoBddLowLvl r = new RoBddLowLvl();
		RoBdd a = r.make(true, (short) 1), b = r.make(true, (short) 2), again = r.and(a, b);
		int first = again.unique();
		ReferenceQueue<Object> finalized = new ReferenceQueue<Object>();
		// The phantom reference on the node object tells when the old node has been collected.
		PhantomReference<Object> old = new PhantomReference<Object>(again.p, finalized);
		// While the table's lock is held, the old node's finalizer cannot reach the table, so the
		// loop drops and rebuilds and(a, b) until a node with a new unique() appears.
		synchronized (r.hashInsert) { // the old node's finalizer waits for the table
			do {
				again = null;
				System.gc();
				again = r.and(a, b);
			} while (again.unique() == first);
		}
		// After the lock is released, the old node's finalizer can run; waiting until the phantom
		// reference is queued means it has.
		while (finalized.remove(100) != old) // the old node's finalizer has run
			System.gc();
		// The same unique() from a fresh and(a, b) shows the old node's finalizer left the new
		// node's entry in place.
		assertEquals(again.unique(), r.and(a, b).unique());
		RoBddLowLvl.instance = null;
	}

	@Test
	public void stateSearchGoesOnUntilNoNewState() {
		List<RoBdd> stored = new ArrayList<RoBdd>();
		String out = run(() -> {
			RoBddLowLvl r = new RoBddLowLvl();
			short x = 1, next = 2; // a state is x; every state goes to x
			// store is overridden to record each batch of new states it is given.
			StateDiffGen3 gen = new StateDiffGen3(r) {
				@Override
				protected void store(RoBdd newStates) {
					stored.add(newStates);
				}
			};
			gen.transition = new RoBdd[] { r.make(true, next) };
			gen.start = r.make(false, x);
			gen.map_1_to_0 = new HashMap<Short, Short>(Collections.singletonMap(next, x));
			gen.toremove_0 = new HashSet<Short>(Collections.singleton(x));
			gen.continuer(1);
			// From start, not x, one step gives x, which is stored once; the search then ends at
			// depth 1 since nothing new is reached.
			assertEquals(Collections.singletonList(r.make(true, x)), stored);
		});
		assertTrue(out, out.contains("#PROFONDEUR = 1"));
	}

	@Test
	public void testMainListsTheWaysToTrue() {
		String out = run(() -> com.jalreto.game.gamelib.robdd.Test.main(new String[0]));
		assertTrue(out.startsWith("digraph G {"));
		int n = 0;
		HashSet<String> nodes = new HashSet<String>();
		for (String l : out.split("\\R")) {
			// Each "[label=" line must be new, so no node is printed twice.
			assertTrue(l, !l.contains("[label=") || nodes.add(l)); // each node once
			if (l.startsWith("true si ")) {
				String[] v = l.substring(8).split(" et ");
				boolean v1 = Boolean.parseBoolean(v[0]), v4 = Boolean.parseBoolean(v[1]), v10 = Boolean.parseBoolean(v[2]);
				// Each listed assignment of variables 1, 4 and 10 must make (v1 && v4) || !v10
				// true, and 3 such lines are expected.
				assertTrue(l, (v1 && v4) || !v10);
				n++;
			}
		}
		assertEquals(3, n);
	}
}
