/*
 * Square sudoku with three added zones: two windows built by bloc and the anti-diagonal. derive
 * only renames digits.
 */
package com.jalreto.game.gamelib.sudoku;

public class NRCXSudoku extends SudokuRect {
	Zone[] zones2;

	int boxSize;

	/**
	 * Fills zones2[i] with the boxSize-square window at window column x and row y, using the
	 * one-cell-gap layout of NRCSudoku's windows.
	 */
	void bloc(int i, int x, int y) {
		zones2[i] = new Zone(nbr_nombres, this);
		for (int dx = 0; dx < boxSize; dx++) {
			for (int dy = 0; dy < boxSize; dy++) {
				int lx = boxSize * x + 1 + x + dx;
				int ly = boxSize * y + y + 1 + dy;
				zones2[i].add(cells[ly * nbr_nombres + lx]);
			}
		}
	}

	@Override
	public SudokuPrintable copy() {
		NRCXSudoku out = new NRCXSudoku(boxSize);
		store(out);
		return out;
	}

	public NRCXSudoku(int boxSize) {
		super(boxSize, boxSize);
		this.boxSize = boxSize;

		zones2 = new Zone[3];

		bloc(0, 0, 0);
		// For boxSize 3 this is the window at columns and rows 5..7, opposite the one at 1..3.
		bloc(1, boxSize - 2, boxSize - 2);
		zones2[2] = new Zone(nbr_nombres, this);
		// Cell at row n-1-x, column x, so the zone runs from bottom-left to top-right.
		for (int x = 0; x < nbr_nombres; x++) {
			zones2[2].add(cells[nbr_nombres * (nbr_nombres - x - 1) + x]);
		}

		super.addZones(zones2);
	}

	@Override
	public boolean isHighLight(Cell cell) {
		boolean out = false;
		for (Zone noir : cell.zones)
			for (Zone rouge : this.zones2)
				if (noir == rouge)
					return true;
		return out;
	}

	@Override
	public void derive() {
		alpharename();
	}
}
