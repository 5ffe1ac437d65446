package com.jalreto.game.gamelib.sudoku;

/**
 * Les cases d'une contrainte (ligne, colonne, bloc ou zone en plus) : chaque
 * valeur y est une seule fois.
 */
public class Zone {
	public Cell[] cells;
	public boolean[] setted;
	public int indice_in_sudoku;
	SudokuBase sudoku;

	public Zone(int nbrNombres, SudokuBase sudoku) {
		this.sudoku = sudoku;
		setted = new boolean[nbrNombres];
		cells = new Cell[0];
	}

	public void add(Cell c) {
		Cell[] out = new Cell[cells.length + 1];
		for (int i = 0; i < cells.length; i++)
			out[i] = cells[i];
		out[cells.length] = c;
		cells = out;
		c.add(this);
	}

	public void copy(Zone out) {
		for (int v = 0; v < setted.length; v++)
			out.setted[v] = setted[v];
	}

	// la case c a pris la valeur v : les autres cases de la zone ne l'auront pas
	public void removeVal(int v, Cell c) {
		setted[v] = true;
		for (Cell cc : cells)
			if (cc != c)
				cc.removeVal(v);
	}

	// range dans out les premières cases pouvant prendre v et renvoie leur
	// nombre ; si aucune ne le peut alors que v n'est pas placée, le sudoku a
	// échoué
	private int cellsFor(int v, Cell[] out) {
		int n = 0;
		for (Cell c : cells) {
			if (c.canSet(v)) {
				if (n < out.length)
					out[n] = c;
				n++;
			}
		}
		if (n == 0 && !setted[v])
			sudoku.failed = true;
		return n;
	}

	// une seule case peut prendre value : elle la prend
	public boolean deduireCase(int value) {
		Cell[] c = new Cell[1];
		if (cellsFor(value, c) != 1)
			return false;
		c[0].setVal(value);
		return true;
	}

	// v1 et v2 ne vont que dans les deux mêmes cases : ces cases ne gardent
	// qu'elles
	public boolean deduireCasesExactDeux(int v1, int v2) {
		Cell[] c1 = new Cell[2];
		Cell[] c2 = new Cell[2];
		if (v1 == v2 || cellsFor(v1, c1) != 2 || cellsFor(v2, c2) != 2
				|| c1[0] != c2[0] || c1[1] != c2[1])
			return false;
		boolean out = false;
		for (Cell c : c1) {
			for (int v = 0; v < setted.length; v++) {
				if (v != v1 && v != v2 && c.index[v] < c.nVals) {
					c.removeVal(v);
					out = true;
				}
			}
		}
		return out;
	}
}
