/*
 * Builds and combines reduced ordered binary decision diagrams with complement edges over short
 * variable numbers, with smaller numbers nearer the root. Shared RoBddNO nodes are kept unique
 * through hashInsert, a weakly referenced table keyed by variable and children, so a function
 * built again while the first node is still reachable gets the same node. RoBdd handles pair a
 * node with a polarity flag, and false is the negation of the single true terminal. Apart from
 * that terminal, made in the constructor, insert alone creates nodes: and, or, removeVars,
 * alpharename, make, same_var and xor all reach it, while countPath, countNodes and graphviz only
 * walk existing graphs.
 */
package com.jalreto.game.gamelib.robdd;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class RoBddLowLvl extends abstractBdd<RoBddLowLvl.RoBdd> {

	// graph
	private final static short graph_true_v = -1;

	// key of a node: variable, true child with its negation, false child
	private final class Triplet {
		short var;
		int t;
		int f;

		public Triplet(short v, RoBddNO tt, boolean true_neg, RoBddNO ff) {
			var = v;
			// The true child is keyed with its edge flag in the low bit, so child 5 gives t = 11
			// over a negated edge and t = 10 over a plain one.
			t = tt.counter * 2 + (true_neg ? 1 : 0);
			// The false child needs no flag because insert only ever stores plain false edges.
			f = ff.counter;
		}

		/**
		 * hashInsert is a TreeMap ordered by tripletCmp, so lookups there go through compare
		 * rather than this hashCode or equals.
		 */
		public final int hashCode() {
			int k = t + (f * f);
			return var * k;
		}

		public final boolean equals(Object other) {
			Triplet o = (Triplet) other;
			return o.var == var && o.t == t && o.f == f;
		}
	}

	final class TripletCmp implements Comparator<Triplet> {

		public final int compare(Triplet o1, Triplet o2) {
			// Orders keys by true child and flag, then false child, then variable; it returns zero
			// only when all three match, which makes two keys the same entry in hashInsert.
			int out = o1.t - o2.t;
			if (out == 0) {
				out = o1.f - o2.f;
				if (out == 0) {
					out = o1.var - o2.var;
				}
			}
			return out;
		}

	}

	final TripletCmp tripletCmp = new TripletCmp();

	/**
	 * A shared node: counter is a unique id taken from the static sCounter, prof its depth above
	 * the terminal (0 for the terminal), and nlinked the number of nodes built with it as a child.
	 */
	final class RoBddNO {
		public final int counter;
		private short var;

		public short prof;

		// shared node for 2 graph with true_neg
		private RoBddNO true_;
		boolean true_neg;
		private RoBddNO false_;

		public RoBddNO(short var) {
			this.counter = sCounter++;
			this.var = var;
		}

		public RoBddNO(short var, RoBdd true_, RoBddNO false_) {
			this(var);
			// Depth is one more than the deeper child, so children of depth 0 and 2 give 3.
			prof = (short) ((true_.p.prof > false_.prof ? true_.p.prof
					: false_.prof) + 1);
			// The true edge keeps the handle's polarity as a flag, but the false child is taken as
			// a bare node, so the caller must pass a non-negated false branch.
			this.true_ = true_.p;
			this.true_neg = true_.neg;
			this.false_ = false_;
			true_.p.nlinked++;
			false_.nlinked++;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected final void finalize() throws Throwable {
			// Only the terminal, built by the one-argument constructor, has null children.
			if (true_ != null) {
				true_.nlinked--;
				false_.nlinked--;
			}
			// Rebuilds the key this node was stored under in insert, so its table entry can be
			// found.
			Triplet key = new Triplet(var, true_, true_neg, false_);
			WeakReference<RoBddNO> weak = instance.hashInsert.get(key);
			// a node built since under the same key keeps its entry
			if (weak != null && weak.get() == null)
				instance.hashInsert.remove(key, weak);
		}

		public int nlinked;
	}

	/**
	 * A handle pairing a node with a polarity; negating a function only flips neg and builds no
	 * node.
	 */
	final class RoBdd implements Comparable<RoBdd> {
		public RoBdd(boolean neg, RoBddNO p) {
			this.p = p;
			this.neg = neg;
		}

		public final RoBdd true_() {
			boolean n = this.neg;
			// Following a complemented true edge flips the polarity: a negated handle over a
			// negated edge gives a plain child.
			if (p.true_neg) {
				if (n)
					n = false;
				else
					n = true;
			}
			return new RoBdd(n, p.true_);
		}

		public final RoBdd false_() {
			// False edges are stored plain, so the child inherits the handle's polarity unchanged.
			return new RoBdd(this.neg, p.false_);
		}

		final public RoBdd not() {
			return new RoBdd(!neg, p);
		}

		RoBddNO p;
		boolean neg;

		/**
		 * Compares node id and polarity through unique, not structure.
		 */
		public final boolean equals(Object other) {
			RoBdd o = (RoBdd) other;
			return o.unique() == this.unique();
		}

		public final short var() {
			return p.var;
		}

		public final boolean isNot(RoBdd g) {
			return g.p.counter == p.counter && g.neg != neg;
		}

		@Override
		public final int compareTo(RoBdd o) {
			// Orders by top variable, then plain before negated; distinct nodes with equal
			// variable and polarity compare as 0. and(RoBdd[]) relies on this to put operands on
			// the same variable side by side.
			int i = -1;
			if (p.var >= o.p.var) {
				if (p.var > o.p.var) {
					return 1;
				}

				if(neg){
					if(o.neg) i = 0;
					else i = 1;
				}else{
					if(o.neg) i = -1;
					else i = 0;
				}

				return i;
			}
			return i;
		}

		/**
		 * Node id doubled plus the polarity bit, so node 7 gives 14 plain and 15 negated; the
		 * caches and walkers key on this value.
		 */
		public final int unique() {
			int i = p.counter * 2;
			return i + (neg ? 1 : 0);
		}
	}

	RoBdd graph_true;
	RoBdd graph_false;

	private static int sCounter = 0;

	public int limProf = 11;
	public int limNlink = 2;

	
	/**
	 * Only one instance may exist because finalizers reach the unique table through the static
	 * instance; a second construction throws.
	 */
	public RoBddLowLvl() {
		if (instance != null) {
			throw new RuntimeException();
		}
		instance = this;
		// The terminal uses variable -1; false is the same terminal seen negated, so both
		// constants share one node.
		graph_true = new RoBdd(false, new RoBddNO(graph_true_v));
		graph_false = graph_true.not();
	}

	// association triplet/formula
	final Map<Triplet, WeakReference<RoBddNO>> hashInsert = Collections.synchronizedMap(new TreeMap<Triplet, WeakReference<RoBddNO>>(
			tripletCmp));

	// return a formula according gt and gf
	final RoBdd insert(short var, RoBdd gt_graph, RoBdd gf_graph) {
		// Returns the handle for "if var then gt_graph else gf_graph", reusing a live node with
		// the same key or making one. Children are taken as given, so callers must pass branches
		// whose variables come after var.
		RoBdd bdd;
		// Reduction rule: a test whose two branches agree is dropped.
		if (gt_graph.equals(gf_graph)) {
			bdd = gt_graph;
		} else {
			boolean resultNeg = false;
			// Keeps false edges plain by storing the negation of both branches and negating the
			// result: make(true, x) calls insert(x, true, false), which stores (x, false, true)
			// and returns it negated.
			if (gf_graph.neg) {
				gt_graph = gt_graph.not();
				gf_graph = gf_graph.not();
				resultNeg = true;
			}

			final Triplet key = new Triplet(var, gt_graph.p, gt_graph.neg,
					gf_graph.p);
			RoBddNO cache = null;
			// A cleared weak reference counts as a miss, and put then replaces that entry with the
			// new node.
			WeakReference<RoBddNO> cacheW = hashInsert.get(key);
			if (cacheW != null) {
				cache = cacheW.get();
			}

			if (cache != null) {
				bdd = new RoBdd(resultNeg, cache);
			} else {
				// Building the node raises nlinked on both children; the table holds it weakly, so
				// it can be collected once no handle or parent refers to it.
				final RoBddNO out = new RoBddNO(var, gt_graph, gf_graph.p);
				WeakReference<RoBddNO> weak = new WeakReference<RoBddNO>(
						out);
				hashInsert.put(key, weak);
				bdd = new RoBdd(resultNeg, out);
			}
		}

		return bdd;

	}

	@Override
	public RoBdd not(RoBdd r) {
		return r.not();
	}

	/**
	 * De Morgan: g1 or g2 is not(not g1 and not g2), sharing the caller's and-cache.
	 */
	private RoBdd or(Map<Long, RoBdd> cache, RoBdd g1, RoBdd g2) {
		return not(and(cache, not(g1), not(g2)));
	}

	/**
	 * Negates the caller's array in place and hands it to and, which overwrites it; the
	 * conjunction is negated back.
	 */
	public RoBdd or(RoBdd[] v) {
		for (int i = 0; i < v.length; i++) {
			v[i] = not(v[i]);
		}
		return not(and(v));
	}

	/**
	 * Size past which and(RoBdd[]) and removeVars_ empty their caches.
	 */
	int limHashSize = 150000;
	@Override
	public RoBdd and(RoBdd g1, RoBdd g2) {
		return and(new HashMap<Long, RoBdd>(), g1, g2);
	}

	/**
	 * compute g1 & g2
	 */
	private RoBdd and(Map<Long, RoBdd> map, RoBdd g1, RoBdd g2) {

		RoBdd out;

		// Constant and trivial cases end the recursion: x and not x, x and x, and either side true
		// or false.
		if (g1.isNot(g2)) {
			return graph_false;
		}
		if (g1.equals(g2)) {
			return g1;
		}

		if (g1.equals(graph_true)) {
			return g2;
		}

		if (g2.equals(graph_true)) {
			return g1;
		}

		if (g1.equals(graph_false) || g2.equals(graph_false)) {
			return graph_false;
		}
		
		short varg1 = g1.var();
		short varg2 = g2.var();
		int mp = Math.max(g1.p.prof, g2.p.prof);

		boolean mem;
		// Memoize only when the deeper operand has depth at least limProf and at least one operand
		// has nlinked at least limNlink; smaller or unshared subgraphs are recomputed.
		if ((g1.p.nlinked < limNlink && g2.p.nlinked < limNlink) || mp < limProf)
			mem = false;
		else
			mem = true;
		Long key = null;

		if (mem) {
			long l1 = g1.unique();
			long l2 = g2.unique();

			// Packs both ids into one long, the smaller in the high half, so (a, b) and (b, a)
			// share a key: ids 3 and 10 give 3 << 32 | 10.
			key = (l1 > l2 ? l2 << 32 | l1 : l1 << 32 | l2);
			out = map.get(key);
			if (out != null)
				return out;
		}

		// Same top variable: combine the true branches together and the false branches together.
		if (varg1 == varg2) {
			RoBdd node_true = and(map, g1.true_(), g2.true_());
			RoBdd node_false = and(map, g1.false_(), g2.false_());
					out = insert(varg1, node_true, node_false);
		} else {
			// Puts the operand with the smaller variable in g1 so that variable becomes the top;
			// g2 does not test it and goes unchanged into both branches.
			if (varg1 > varg2) {
				// swap
				varg1 = varg2;
				RoBdd vi2 = g1;
				g1 = g2;
				g2 = vi2;
			}
			final RoBdd node_true = and(map,g1.true_(), g2);
			RoBdd node_false = and(map,g1.false_(), g2);
					out = insert(varg1, node_true, node_false);
		}
		if (mem) {
			map.put(key, out);
		}
		return out;
	}

	public RoBdd and(RoBdd[] v) {
		Map<Long, RoBdd> cache = new HashMap<Long, RoBdd>();
		// Reduces pairwise in rounds, l becoming ceil(l/2) and results packed at the front of v: 5
		// operands give rounds on 5, 3 and 2 entries, leaving the conjunction in v[0].
		for (int l = v.length; l != 1; l = l / 2 + l % 2) {
			Arrays.sort(v, 0, l);
			for (int i = 0; i < l - 1; i += 2) {
				RoBdd tmp = and(cache,v[i], v[i + 1]);
				// The shared cache is emptied whenever it grows past limHashSize.
				if(cache.size() > limHashSize){
					System.out.println("free and cache");
					cache.clear();
				}
				v[i] = null;
				v[i + 1] = null;
				// One false pair makes the whole conjunction false, so the remaining operands are
				// skipped.
				if (tmp == graph_false) {
					return graph_false;
				}
				v[i / 2] = tmp;
			}
			// An odd last operand moves to the next round unchanged.
			if (l % 2 == 1) {
				v[l / 2] = v[l - 1];
			}
		}
		return v[0];
	}

	@Override
	public RoBdd make(boolean b, short var) {
		if (b) {
			return insert(var, graph_true, graph_false);
		}
		return insert(var, graph_false, graph_true);
	}

	public RoBdd removeVars(RoBdd graph, Set<Short> vars) {
		return removeVars_(new TreeMap<Integer, RoBdd>(), new HashMap<Long, RoBdd>(),graph, vars);
	}

	private int nRem=0;
	
	/**
	 * Existentially quantifies the variables in vars: each such node becomes the or of its two
	 * quantified branches, and other nodes are rebuilt over quantified children. hashRemove
	 * memoizes results by handle id; cache serves the or calls.
	 */
	private RoBdd removeVars_(Map<Integer,RoBdd> hashRemove,Map<Long, RoBdd> cache,RoBdd graph, Set<Short> vars) {
		if(hashRemove.size() > limHashSize){
			System.out.println("free hashmap limite");
			hashRemove.clear();
		}
		RoBdd out;
		if (graph.equals(graph_true)) {
			return graph_true;
		}else if (graph.equals(graph_false)) {
			return graph_false;
		}else{


			boolean mem;
			// Memoizes only nodes with nlinked at least limNlink and depth at least limProf.
			if (graph.p.nlinked < limNlink || graph.p.prof < limProf)
				mem = false;
			else
				mem = true;
				final Integer u = graph.unique();
			if (mem) {
				out = hashRemove.get(u);
				if (out != null) {
					return out;
				}
			}

			final short v = graph.var(); 
			
			if(vars.contains(v)) {
				nRem++;
				final RoBdd r1;
				final RoBdd r2;
				// nRem alternates which branch is quantified first; either order gives the same
				// or.
				if(nRem%2==0){
					r2 = graph.true_();
					r1 = graph.false_();
				}else{
					r1 = graph.true_();
					r2 = graph.false_();					
				}

				final RoBdd t = removeVars_(hashRemove, cache,r1, vars);
				// If the first branch is already true, the or is true and the second branch is
				// never built.
				if(t.equals(graph_true)){
					out = graph_true;
				}else{
					final RoBdd f = removeVars_(hashRemove, cache,r2, vars);
					out = or(cache, t, f);
				}
			}else{
				out = insert(v,
					removeVars_(hashRemove,cache,graph.true_(), vars),
					removeVars_(hashRemove,cache,graph.false_(), vars));
			}
			if (mem) {
				hashRemove.put(u,out);
			}
			return out;
		}
	}

	public RoBdd alpharename(RoBdd graph, Map<Short, Short> map) {
		Map<Integer,RoBdd> hashAlpha  = new TreeMap<Integer,RoBdd>();
		return alpharename(hashAlpha,graph, map);
	}

	/**
	 * Rebuilds the graph bottom-up with each variable replaced by its image in map, unmapped ones
	 * kept; memoization follows the rule in removeVars_.
	 */
	private RoBdd alpharename(Map<Integer,RoBdd> hashAlpha,RoBdd graph, Map<Short, Short> map) {
		RoBdd out;
		if (graph.equals(graph_true)) {
			return graph_true;
		}else if (graph.equals(graph_false)) {
			return graph_false;
		}else{
	
			boolean mem;
			if (graph.p.nlinked < limNlink || graph.p.prof < limProf)
				mem = false;
			else
				mem = true;
			if (mem) {
				out = hashAlpha.get(graph.unique());
				if (out != null)
					return out;
			}
	
			final short v = graph.var();
			final Short v2 = map.get(v);
			// insert puts the new variable above the renamed children without reordering, so the
			// map must keep the relative order of the graph's variables.
			out = insert(v2 == null ? v : v2,
						alpharename(hashAlpha,graph.true_(), map),
					alpharename(hashAlpha,graph.false_(), map));
	
			if (mem) {
				hashAlpha.put(graph.unique(),out);
			}
			return out;
		}
	}

	/**
	 * Builds i ? j : not j, true when both variables agree, testing the smaller variable first to
	 * keep the order.
	 */
	public RoBdd same_var(short i, short j) {
		if (i > j) {
			short r = i;
			i = j;
			j = r;
		}
		return insert(i, make(true, j), make(false, j));
	}

	/**
	 * Builds the function true when exactly one of variables[i..] is true: if variables[i] holds,
	 * all later ones must be false (gt_graph), otherwise recurse on i+1. For a, b this is a ? not
	 * b : b; for a, b, c it is a ? (not b and not c) : (b ? not c : c).
	 */
	public RoBdd xor(final short[] variables, int i) {
		if (i !=  variables.length - 1) {
			RoBdd gt_graph = graph_true;
			for (int j = variables.length - 1; j > i; j--) {
				gt_graph = insert(variables[j], graph_false, gt_graph);
			}
			RoBdd gf_graph = xor(variables,i+1);
			return insert(variables[i], gt_graph, gf_graph);
		}
		return make(true, variables[variables.length - 1]);
	}

	public RoBdd xor(final short[] variables) {
		// Sorts the caller's array in place so insert sees increasing variables.
		Arrays.sort(variables);
		return xor(variables,0);
	}

	private String show(RoBdd r) {
		return r.equals(graph_true) ? "true" : r.equals(graph_false) ? "false"
				: "n" + r.unique();
	}

	/**
	 * Prints each handle once, tracked by unique; negated handles and true edges to negated
	 * children are red, plain ones blue, and false edges dashed.
	 */
	private void graphviz(RoBdd r, Set<Integer> h) {
		if (h.contains(r.unique()))
			return;
		h.add(r.unique());
		if (r.equals(graph_true) || r.equals(graph_false))
			return;

		System.out.println(show(r) + "[label=\"" + r.var()
				+ "\", shape=\"circle\", color=" + (r.neg ? "red" : "blue")
				+ "];");
		System.out.print(show(r));
		System.out.print(" -> ");
		System.out.print(show(r.true_()));
		System.out.print("[style=solid, color="
				+ (r.true_().neg ? "red" : "blue") + "];");
		System.out.println();

		System.out.print(show(r));
		System.out.print(" -> ");
		System.out.print(show(r.false_()));
		System.out.print("[style=dashed];");
		System.out.println();

		graphviz(r.true_(), h);
		graphviz(r.false_(), h);

	}

	/**
	 * Wraps the walk in a Graphviz digraph, declaring the terminals named "true" and "false" that
	 * show uses.
	 */
	public void graphviz(RoBdd r) {
		Set<Integer> h = new TreeSet<Integer>();
		System.out.println("digraph G {");
		System.out.println("true [label=\"1\", shape=\"box\"];");
		System.out.println("false [label=\"0\", shape=\"box\"];");
		graphviz(r, h);
		System.out.println("}");
	}

	/**
	 * Counts root-to-true paths, memoized by handle id in map; skipped variables are not weighted,
	 * so this is not the number of satisfying assignments. make(true, x) gives 1 and same_var(i,
	 * j) gives 2.
	 */
	public long countPath(RoBdd graph, Map<Integer, Long> map) {
		Long l = map.get(graph.unique());
		if (l != null)
			return l;
		final long out;
		if (graph.equals(graph_true)) {
			out = 1;
		} else if (graph.equals(graph_false)) {
			out = 0;
		} else {
			out = countPath(graph.false_(), map) + countPath(graph.true_(), map);
			map.put(graph.unique(), out);
		}
		return out;
	}

	public long countPath(RoBdd g) {
		return countPath(g, new HashMap<Integer, Long>());
	}

	/**
	 * Counts distinct handles reached, both terminals included; a node reached with both
	 * polarities counts twice because unique includes the flag.
	 */
	public int countNodes(RoBdd graph, Set<Integer> set) {
		if (set.contains(graph.unique()))
			return 0;
		set.add(graph.unique());
		if (graph.equals(graph_true) || graph.equals(graph_false))
			return 1;
		int out = 1 + (countNodes(graph.false_(),set) + countNodes(graph.true_(), set));
		return out;
	}

	public int countNodes(RoBdd g) {
		return countNodes(g, new HashSet<Integer>());
	}

	// singleton
	static RoBddLowLvl instance;
}
