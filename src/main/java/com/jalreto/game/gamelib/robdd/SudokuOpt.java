/*
 * Builds an ROBDD for a Sudoku of small x small blocks, with one Nombre per cell. Each row, column
 * and block gets the constraint Nombre.set over values 0..size-1. That graph is built once for the
 * first row and copied onto every other group by alpharename. All constraints are and-ed into the
 * static graph, which testSudoku reads after sudoku returns.
 */
package com.jalreto.game.gamelib.robdd;

import com.jalreto.game.gamelib.robdd.RoBddLowLvl.RoBdd;

/**
* ROBDD-based Sudoku generator reusing Nombre descriptions and common
* patterns.
*/
public class SudokuOpt {
	
	/**
	 * Written by sudoku and read afterwards, so it holds the graph of the most recent call.
	 */
	static public RoBdd graph;

	/**
	* Create numbers[x][y] \in 0..size-1 Does not check how many solutions are
	* possible
	*/
	static public Nombre[][] sudoku(final RoBddLowLvl r, int small) {
		int size = small * small;
		final Nombre[][] numbers = new Nombre[size][size];
		int[] int_set = new int[size];
		for (int i = 0; i < size; i++)
			int_set[i] = i;
		Nombre[] numbers_set = new Nombre[size];
		Nombre[] model_set = new Nombre[size];
		RoBdd graph_alpharename = null;
		// One constraint per row, column and block: for small = 2, size is 4 and there are 12
		// entries.
		RoBdd[] and = new RoBdd[size * 3];
		int n_and = 0;
		for (int x = 0; x < size; x++)
			for (int y = 0; y < size; y++)
				numbers[x][y] = new Nombre(r, size);
		System.out.println("lines...");
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++)
				numbers_set[y] = numbers[x][y];
			// True only for the first row, whose cells become the model that every later group is
			// renamed from.
			if (n_and == 0) {
				for (int y = 0; y < size; y++) {
					model_set[y] = numbers_set[y];
				}
				and[n_and++] = graph_alpharename = Nombre.set(r, numbers_set, int_set);
			} else {
				and[n_and++] = Nombre.alpharename(r, graph_alpharename, model_set, numbers_set);
			}
		}
		System.out.println("cols...");
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++)
				numbers_set[x] = numbers[x][y];
			and[n_and++] = Nombre.alpharename(r, graph_alpharename, model_set, numbers_set);
		}
		System.out.println("squares...");
		for (int y0 = 0; y0 < size; y0 += small) {
			for (int x0 = 0; x0 < size; x0 += small) {
				int z = 0;
				for (int y = y0; y < y0 + small; y++) {
					for (int x = x0; x < x0 + small; x++) {
						// A block has small * small = size cells, so z fills numbers_set exactly,
						// in row-major order within the block.
						numbers_set[z++] = numbers[x][y];
					}
				}
				and[n_and++] = Nombre.alpharename(r, graph_alpharename, model_set, numbers_set);
			}
		}
		// Guards that exactly 3 * size constraints were produced before the and.
		if (n_and != and.length)
			throw new RuntimeException();
		System.out.println("and...");
		graph = r.and(and);
		return numbers;
	}

	static public void testSudoku(int n) {
		final RoBddLowLvl r = new RoBddLowLvl();
		final long l = System.currentTimeMillis();
		final Nombre[][] numbers = sudoku(r, n);
		System.out.println("time = " + (System.currentTimeMillis() - l));
		final PathLowLvl p = new PathLowLvl(r, graph);
		// Only the first path is used, so a single solution is printed.
		if (!p.next()) {
			System.out.println("no solution...");
		} else {
			for (Nombre[] ns : numbers) {
				for (Nombre num : ns) {
					System.out.print(num.getVal(p));
					System.out.print("");
				}
				System.out.println();
			}
		}
	}

	static public void main(final String[] args) {
		testSudoku(2);
	}

	static public void test0() {
		final RoBddLowLvl r = new RoBddLowLvl();
		final Nombre a = new Nombre(r, 2);
		final Nombre b = new Nombre(r, 2);
		final RoBdd s = Nombre.set(r, new Nombre[] { a, b }, new int[] { 1, 2 });
		final RoBdd g = r.and(r.and(a.graph, b.graph), s);
		r.graphviz(g);
		final PathLowLvl p = new PathLowLvl(r, g);
		while (p.next()) {
			// If a path leaves a number not fully fixed, every combination of its possible values
			// is printed instead.
			if (a.defined(p) && b.defined(p)) {
				final int na = a.getVal(p);
				final int nb = b.getVal(p);
				System.out.println("a = " + na + " b = " + nb);
			} else {
				final int[] na = a.getVals(p);
				final int[] nb = b.getVals(p);
				for (final int va : na)
					for (final int vb : nb)
						System.out.println("a = " + va + " b = " + vb);
			}
		}
	}
}
