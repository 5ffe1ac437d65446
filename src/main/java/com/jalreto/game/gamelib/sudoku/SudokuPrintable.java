/*
 * Adds display to the solver: subclasses give the grid size, a print routine, highlighting, a
 * typed copy and a derive step. solve() runs the full deductions rather than the small ones.
 */
package com.jalreto.game.gamelib.sudoku;

public abstract class SudokuPrintable extends SudokuBase {

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract void print();

	public Cell[][] cellsByPosition;

	public boolean solve() {
		return super.solve(false);
	}

	public abstract boolean isHighLight(Cell cell);

	public abstract SudokuPrintable copy();

	public abstract void derive();

	// affiche la grille vals[x][y] (-1 : case vide) en blocs de boxWidth x boxHeight
	protected static void print(int[][] vals, int boxWidth, int boxHeight) {
		// Reads vals as [x][y] and uses vals.length as both width and height; each cell takes
		// three characters, and numbers below 9 get an extra pad space and are shown one-based.
		for (int y = 0; y < vals.length; y++) {
			if (y % boxHeight == 0)
				line(vals.length, boxWidth);
			for (int x = 0; x < vals.length; x++) {
				if (x % boxWidth == 0)
					System.out.print(" | ");
				if (vals[x][y] == -1) {
					System.out.print("   ");
				} else {
					System.out.print(" ");
					if (vals[x][y] < 9)
						System.out.print(" ");
					System.out.print(vals[x][y] + 1);
				}
			}
			System.out.println(" |");
		}
		line(vals.length, boxWidth);
	}

	private static void line(int size, int boxWidth) {
		// Separator row: " |-" at the left edge, "-+-" at each later box boundary, three dashes
		// per cell, closing with "-|".
		for (int x = 0; x < size; x++) {
			if (x % boxWidth == 0)
				System.out.print(x == 0 ? " |-" : "-+-");
			System.out.print("---");
		}
		System.out.println("-|");
	}

}
