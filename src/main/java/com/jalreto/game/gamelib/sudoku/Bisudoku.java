/*
 * Models two square sudoku grids of side boxSize squared that share one box, so that the last box
 * of the first grid is the first box of the second. The constructor builds its own cells and
 * zones, numbers them box by box through indice1 and indice2, and then fills the row, column and
 * box zones the base solver works on. print lays both grids on one square canvas.
 */
package com.jalreto.game.gamelib.sudoku;

public class Bisudoku extends SudokuPrintable {
	/**
	 * Map a grid position [x][y] to an index in cells, for the first and the second grid.
	 */
	int[][] indice1, indice2;
	int boxSize;

	@Override
	public SudokuPrintable copy() {
		Bisudoku out = new Bisudoku(boxSize);
		store(out);
		return out;
	}

	public Bisudoku(int boxSize) {
		// removeMax leaves at least this many cells set: 30 for boxSize 3.
		nMinimal = boxSize * 10;
		this.boxSize = boxSize;
		this.nbr_nombres = boxSize * boxSize;
		indice1 = new int[nbr_nombres][nbr_nombres];
		indice2 = new int[nbr_nombres][nbr_nombres];
		// Two grids of n*n cells minus the shared box of n cells: for boxSize 3, 9 * 17 = 153.
		nbr_cases = this.nbr_nombres * (nbr_nombres * 2 - 1);
		// Five groups of n zones (rows and columns of each grid, boxes of the first grid) plus n -
		// 1 boxes of the second, because the shared box is already a zone: 53 for boxSize 3.
		int nZones = this.nbr_nombres * 6 - 1;
		cells = new Cell[nbr_cases];
		zones = new Zone[nZones];
		for (int x = 0; x < nZones; x++) {
			zones[x] = new Zone(this.nbr_nombres, this);
		}

		for (int x = 0; x < nbr_cases; x++) {
			cells[x] = new Cell(this.nbr_nombres, 3, this);
		}
		this.index();
		// Offset chosen so the second grid's first box reuses the first grid's last box: 81 - 9 =
		// 72 for boxSize 3, so both maps give that box indices 72..80.
		int dec = this.nbr_nombres * this.nbr_nombres - boxSize * boxSize;
		int i = 0;
		// Indices run box by box and row-major inside each box, so box k holds indices k*n to k*n
		// + n - 1.
		for (int y = 0; y < boxSize; y++) {
			for (int x = 0; x < boxSize; x++) {
				for (int dy = 0; dy < boxSize; dy++) {
					for (int dx = 0; dx < boxSize; dx++) {
						int px = x * boxSize + dx;
						int py = y * boxSize + dy;
						indice1[px][py] = i;
						indice2[px][py] = i + dec;
						i++;
					}
				}
			}
		}
		// Zones 0..n-1 take a fixed x of the first grid, n..2n-1 a fixed y, and 2n..3n-1 a run of
		// n consecutive indices, which is one box.
		for (int z = 0; z < this.nbr_nombres; z++) {
			for (int q = 0; q < this.nbr_nombres; q++) {
				zones[z].add(cells[indice1[z][q]]);
				zones[this.nbr_nombres + z]
						.add(cells[indice1[q][z]]);
				zones[this.nbr_nombres * 2 + z].add(cells[this.nbr_nombres
						* z + q]);
			}
		}
		for (int z = 0; z < this.nbr_nombres; z++) {
			for (int q = 0; q < this.nbr_nombres; q++) {
				zones[this.nbr_nombres * 3 + z]
						.add(cells[indice2[z][q]]);
				zones[this.nbr_nombres * 4 + z]
						.add(cells[indice2[q][z]]);
			}
		}
		// Boxes of the second grid from its second box on (indices from n*n up); its first box is
		// already zone 3n - 1.
		for (int y = 0; y < this.nbr_nombres - 1; y++) {
			for (int z = 0; z < this.nbr_nombres; z++) {
				zones[this.nbr_nombres * 5 + y].add(cells[this.nbr_nombres
						* y
						+ z
						+ this.nbr_nombres
						* this.nbr_nombres]);
			}
		}
	}

	@Override
	public void print() {
		int[][] indice1 = new int[nbr_nombres][nbr_nombres];
		int[][] indice2 = new int[nbr_nombres][nbr_nombres];
		// Rebuilds the constructor's index maps in locals.
		int dec = nbr_nombres * nbr_nombres - boxSize * boxSize;
		int i = 0;
		for (int y = 0; y < boxSize; y++) {
			for (int x = 0; x < boxSize; x++) {
				for (int dy = 0; dy < boxSize; dy++) {
					for (int dx = 0; dx < boxSize; dx++) {
						int px = boxSize * x + dx;
						int py = boxSize * y + dy;
						indice1[px][py] = i;
						indice2[px][py] = i + dec;
						i++;
					}
				}
			}
		}
		// Canvas side is 2n - boxSize (15 for boxSize 3); squares outside both grids stay -1 and
		// print blank.
		int[][] vals = new int[nbr_nombres + nbr_nombres - boxSize][nbr_nombres
				+ nbr_nombres - boxSize];
		for (int y = 0; y < nbr_nombres + nbr_nombres - boxSize; y++) {
			for (int x = 0; x < nbr_nombres + nbr_nombres - boxSize; x++) {
				vals[x][y] = -1;
			}
		}
		for (int x = 0; x < nbr_nombres; x++) {
			for (int y = 0; y < nbr_nombres; y++) {
				cells[indice1[x][y]].print(vals, x, y);
			}
		}
		// The second grid is shifted by boxSize*(boxSize-1) = 6 on both axes, so its top-left box
		// is drawn over the first grid's bottom-right box, which holds the same cells.
		dec = boxSize * (boxSize - 1);
		for (int x = 0; x < nbr_nombres; x++) {
			for (int y = 0; y < nbr_nombres; y++) {
				cells[indice2[x][y]].print(vals, x + dec, y + dec);
			}
		}
		print(vals, boxSize, boxSize);
	}

	@Override
	public int getWidth() {
		return this.nbr_nombres * 2 - boxSize;
	}

	@Override
	public int getHeight() {
		return this.nbr_nombres * 2 - boxSize;
	}

	@Override
	public boolean isHighLight(Cell cell) {
		return false;
	}

	@Override
	public void derive() {
	}

}
