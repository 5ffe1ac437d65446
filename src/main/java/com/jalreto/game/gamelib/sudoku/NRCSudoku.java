/*
 * Square sudoku with (boxSize-1)^2 extra boxSize-by-boxSize windows added as zones, each one cell
 * in from the edge and from its neighbour. derive renames digits at random and then applies each
 * of four flips with a coin toss.
 */
package com.jalreto.game.gamelib.sudoku;

import java.util.Random;

public class NRCSudoku extends SudokuRect {
	Zone[] zones2;
	int boxSize;

	@Override
	public SudokuPrintable copy() {
		NRCSudoku out = new NRCSudoku(boxSize);
		store(out);
		return out;
	}

	public NRCSudoku(int boxSize) {
		super(boxSize, boxSize);
		this.boxSize = boxSize;
		int d = boxSize - 1;
		zones2 = new Zone[d * d];

		for (int x = 0; x < d; x++) {
			for (int y = 0; y < d; y++) {
				int i = x + y * d;
				zones2[i] = new Zone(nbr_nombres, this);
				for (int dx = 0; dx < boxSize; dx++) {
					for (int dy = 0; dy < boxSize; dy++) {
						// Window x starts at column x*(boxSize+1)+1, giving columns 1..3 and 5..7
						// for boxSize 3; cells are addressed row-major as ly*n+lx.
						int lx = x * boxSize + 1 + x + dx;
						int ly = y * boxSize + y + 1 + dy;
						zones2[i].add(cells[ly * nbr_nombres + lx]);
					}
				}
			}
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
		if (r == null)
			r = new Random();
		if (r.nextBoolean())
			flipX();
		if (r.nextBoolean())
			flipY();
		if (r.nextBoolean())
			flipDiag1();
		if (r.nextBoolean())
			flipDiag2();
	}
}
