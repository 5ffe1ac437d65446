/*
 * Builds a small ROBDD by and-ing two single-variable graphs and or-ing in a third, draws it with
 * graphviz, then prints the three variables' values on each path PathLowLvl yields.
 */
package com.jalreto.game.gamelib.robdd;

import com.jalreto.game.gamelib.robdd.RoBddLowLvl.RoBdd;

public class Test {

	static public void main(final String[] args) {
		final RoBddLowLvl r = new RoBddLowLvl();
		final short v1 = 1, v2 = 4, v3 = 10;
		RoBdd graph = r.make(true, v1);
		graph = r.and(graph, r.make(true, v2));
		final RoBdd graph1 = r.or(graph, r.make(false, v3));
		r.graphviz(graph1);
		final PathLowLvl p = new PathLowLvl(r, graph1);
		while (p.next()) {
			// values is indexed by variable number, hence v1, v2, v3 as indices.
			System.out.println("true si " + p.values[v1] + " et " + p.values[v2] + " et " + p.values[v3]);
		}
	}
}
