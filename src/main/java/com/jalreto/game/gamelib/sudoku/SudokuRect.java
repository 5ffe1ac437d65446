package com.jalreto.game.gamelib.sudoku;

/**
 * Grille carrée de côté boxWidth * boxHeight, en blocs de boxWidth x
 * boxHeight : cases ligne par ligne, zones des lignes, des colonnes puis des
 * blocs.
 */
public abstract class SudokuRect extends SudokuPrintable {
	int boxWidth, boxHeight;

	public SudokuRect(int boxWidth, int boxHeight) {
		this.boxWidth = boxWidth;
		this.boxHeight = boxHeight;
		nbr_nombres = boxWidth * boxHeight;
		nbr_cases = nbr_nombres * nbr_nombres;
		cells = new Cell[nbr_cases];
		zones = new Zone[nbr_nombres * 3];
		for (int x = 0; x < zones.length; x++) {
			zones[x] = new Zone(nbr_nombres, this);
		}
		for (int x = 0; x < nbr_cases; x++) {
			cells[x] = new Cell(nbr_nombres, 3, this);
		}
		for (int y = 0; y < nbr_nombres; y++) {
			for (int x = 0; x < nbr_nombres; x++) {
				Cell c = cells[y * nbr_nombres + x];
				zones[y].add(c);
				zones[nbr_nombres + x].add(c);
				zones[nbr_nombres * 2 + (y / boxHeight) * boxHeight + x
						/ boxWidth].add(c);
			}
		}
		index();
	}

	public void addZones(Zone[] z) {
		Zone[] out = new Zone[zones.length + z.length];
		for (int i = 0; i < zones.length; i++)
			out[i] = zones[i];
		for (int i = 0; i < z.length; i++)
			out[zones.length + i] = z[i];
		zones = out;
		index();
	}

	private Cell cell(int x, int y) {
		return cells[y * nbr_nombres + x];
	}

	// échange le contenu des cases (x1, y1) et (x2, y2)
	private void swap(int x1, int y1, int x2, int y2) {
		Cell a = cell(x1, y1);
		Cell b = cell(x2, y2);
		int[] values = a.values;
		int[] index = a.index;
		int nVals = a.nVals;
		a.values = b.values;
		a.index = b.index;
		a.nVals = b.nVals;
		b.values = values;
		b.index = index;
		b.nVals = nVals;
	}

	// miroir gauche / droite
	public void flipX() {
		for (int y = 0; y < nbr_nombres; y++)
			for (int x = 0; x < nbr_nombres / 2; x++)
				swap(x, y, nbr_nombres - 1 - x, y);
	}

	// miroir haut / bas
	public void flipY() {
		for (int y = 0; y < nbr_nombres / 2; y++)
			for (int x = 0; x < nbr_nombres; x++)
				swap(x, y, x, nbr_nombres - 1 - y);
	}

	// miroir selon la diagonale haut gauche / bas droite (blocs carrés)
	public void flipDiag1() {
		for (int y = 0; y < nbr_nombres; y++)
			for (int x = 0; x < y; x++)
				swap(x, y, y, x);
	}

	// miroir selon la diagonale haut droite / bas gauche (blocs carrés)
	public void flipDiag2() {
		for (int y = 0; y < nbr_nombres; y++)
			for (int x = 0; x < nbr_nombres - 1 - y; x++)
				swap(x, y, nbr_nombres - 1 - y, nbr_nombres - 1 - x);
	}

	@Override
	public void print() {
		int[][] vals = new int[nbr_nombres][nbr_nombres];
		for (int i = 0; i < nbr_cases; i++) {
			cells[i].print(vals, i % nbr_nombres, i / nbr_nombres);
		}
		print(vals, boxWidth, boxHeight);
	}

	@Override
	public int getWidth() {
		return nbr_nombres;
	}

	@Override
	public int getHeight() {
		return nbr_nombres;
	}
}
