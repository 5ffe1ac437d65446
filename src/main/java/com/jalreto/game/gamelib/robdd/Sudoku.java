package com.jalreto.game.gamelib.robdd;

import com.jalreto.game.gamelib.robdd.RoBddLowLvl.RoBdd;

import java.util.Random;

public class Sudoku {

	/**
	* Create a variable to insert into a ROBDD graph. Such a variable means :
	* the square located in line x and column y of the grid of side "size", and
	* such that this square is filled with number v Here, all lines, columns,
	* grid cells and numbers are indexed starting from 0.
	*/
	public static short variable(final int size, final int x, final int y, final int v) {
		// The tables are built once, sized by the first call, so every later call must pass the
		// same size. size cubed must stay below 32768 because the tables and loop counters use
		// short.
		if (Pos.alpharenaming0 == null) {
			int len = size * size * size;
			Pos.alpharenaming0 = new short[len];
			Pos.alpharenaming1 = new short[len];
			for (short i = 0; i < len; i++)
				Pos.alpharenaming0[i] = i;
			Random r = new Random();
			for (short i = 0; i < len; i++) {
				int w = r.nextInt(len - i);
				final short k = Pos.alpharenaming0[w];
				Pos.alpharenaming0[w] = Pos.alpharenaming0[i];
				Pos.alpharenaming0[i] = k;
			}
			for (short i = 0; i < len; i++) {
				Pos.alpharenaming1[Pos.alpharenaming0[i]] = i;
			}
			// This loop resets both tables to the identity, so the variable returned is the plain
			// index.
			for (short i = 0; i < len; i++) {
				Pos.alpharenaming1[i] = i;
				Pos.alpharenaming0[i] = i;
			}
		}
		// Example: size 4, x 1, y 2, v 3 gives (2*4+1)*4+3 = 39. Indices run from 0 to size³-1.
		return Pos.alpharenaming1[(y * size + x) * size + v];
	}

	/**
	* ROBDD graph for Sudoku grids made of nblocs x nblocs blocks
	*/
	static public RoBdd sudoku(final int nblocs, final RoBddLowLvl r) {
		System.out.println("ROBDD generation started...");
		final long start = System.currentTimeMillis();
		final int size = nblocs * nblocs;
		// and-composition of all the constraints below.
		final RoBdd[] graphsAnd = new RoBdd[size * size * 4];
		int n = 0;
		// every number in (0..size-1) appears exactly once in each line
		// and exactly once in each column
		final short[] xor_line = new short[size];
		final short[] xor_col = new short[size];
		for (int v = 0; v < size; v++) {
			for (int j = 0; j < size; j++) {
				for (int k = 0; k < size; k++) {
					xor_line[k] = variable(size, k, j, v);
					xor_col[k] = variable(size, j, k, v);
				}
				graphsAnd[n++] = r.xor(xor_line);
				graphsAnd[n++] = r.xor(xor_col);
			}
		}
		// for every position i,j, 0<=i,j<size. it has to be filled exactly with
		// one number.
		final short[] xor = new short[size];
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				for (int v = 0; v < size; v++) {
					xor[v] = variable(size, x, y, v);
				}
				graphsAnd[n++] = r.xor(xor);
			}
		}
		// for every small square i,j, 0<=i,j<nblocs and number k, 0<=k<size: k
		// appears in the square i,j exactly once.
		for (int x0 = 0; x0 < size; x0 += nblocs) {
			for (int y0 = 0; y0 < size; y0 += nblocs) {
				for (int v = 0; v < size; v++) {
					int pos = 0;
					for (int x = x0; x < x0 + nblocs; x++) {
						for (int y = y0; y < y0 + nblocs; y++) {
							xor[pos++] = variable(size, x, y, v);
						}
					}
					if (pos != size)
						throw new RuntimeException();
					graphsAnd[n++] = r.xor(xor);
				}
			}
		}
		// do the And
		if (n != size * size * 4)
			throw new RuntimeException();
		final RoBdd out = r.and(graphsAnd);
		System.out.println("ROBDD generation time = " + (System.currentTimeMillis() - start));
		return out;
	}

	/**
	 * Walks the graph preferring true edges. For each variable taken true on the first path to
	 * graph_true, it writes that number into sudoku[x][y], where -1 marks an empty cell. Returns
	 * whether such a path exists below graph. A cell already holding a different number keeps it,
	 * and the result is still true.
	 */
	public static boolean follow(final int[][] sudoku, final int size, final RoBddLowLvl r, final RoBdd graph) {
		boolean result = false;
		if (graph.equals(r.graph_false))
			result = false;
		else if (graph.equals(r.graph_true))
			result = true;
		else {
			final int v = graph.var();
			final RoBdd true_node = graph.true_();
			final RoBdd false_node = graph.false_();
			if (follow(sudoku, size, r, true_node)) {
				final Pos p = Pos.fromVar(v, size);
				if (sudoku[p.x][p.y] != -1 && sudoku[p.x][p.y] != p.v) {
					System.out.println("j'aurais voulu mettre un " + p.v + " en  (" + p.x + "," + p.y + ")");
					result = true;
				} else {
					sudoku[p.x][p.y] = p.v;
					result = true;
				}
			} else if (follow(sudoku, size, r, false_node)) {
				final Pos p = Pos.fromVar(v, size);
				if (sudoku[p.x][p.y] == p.v)
					System.out.println("La variable " + v
							+ " apparait deux fois dans l'abre : une fois a true, et une fois a false");
				result = true;
			}
		}
		return result;
	}

	static public void sudokuTest(final int sqrsize) {
		final int size = sqrsize * sqrsize;
		final int[][] sudoku = new int[size][size];
		for (int x = 0; x < size; x++)
			for (int y = 0; y < size; y++)
				sudoku[x][y] = -1;
		final RoBddLowLvl r = new RoBddLowLvl();
		final RoBdd graph = sudoku(sqrsize, r);
		if (follow(sudoku, size, r, graph)) {
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					System.out.print(" " + sudoku[x][y]);
				}
				System.out.println();
			}
		} else {
			System.out.println("no solution...");
		}
	}

	static public void main(final String[] args) {
		sudokuTest(2);
	}

}
