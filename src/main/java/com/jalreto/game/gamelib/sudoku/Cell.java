/*
 * Holds one square's remaining candidate digits as a pair of inverse arrays and pushes decisions
 * to its zones. setVal and removeVal keep values[0..nVals-1] as the live candidates and update the
 * owning sudoku's nbrSet and failed. When a cell drops to one candidate, clearZone passes that
 * value to each zone's removeVal.
 */
package com.jalreto.game.gamelib.sudoku;

public class Cell {
	/**
	 * values is a permutation of all digits whose first nVals entries are still possible; index[v]
	 * is the slot holding v, so values[index[v]] == v.
	 */
	public int[] values;
	public int[] index;
	public int indice_in_sudoku;

	public int nVals;
	public int x, y;
	public Zone[] zones;
	public int zones_i;
	SudokuBase sudoku;

	public void copy(Cell out) {
		out.nVals = this.nVals;
		out.x = this.x;
		out.y = this.y;
		for (int i = 0; i < values.length; i++) {
			out.values[i] = values[i];
			out.index[i] = index[i];
		}
	}

	public Cell(int nbrNombres, int nZones, SudokuBase sudoku) {
		this.sudoku = sudoku;
		values = new int[nbrNombres];
		index = new int[nbrNombres];
		nVals = nbrNombres;
		for (int v = 0; v < nbrNombres; v++) {
			index[v] = v;
			values[v] = v;
		}
		zones_i = 0;
		zones = new Zone[nZones];
	}

	/**
	 * Duplicate zones are ignored; once the initial slots are full, the array grows by one.
	 */
	public void add(Zone z) {
		for (Zone zz : zones)
			if (zz == z)
				return;
		if (zones_i == zones.length) {
			Zone[] out = new Zone[zones_i + 1];
			for (int i = 0; i < zones_i; i++)
				out[i] = zones[i];
			zones = out;
		}
		zones[zones_i++] = z;
	}

	public void clearZone() {
		if (nVals == 0)
			throw new RuntimeException();
		// Stops at the first unused slot, or once propagation has emptied this cell.
		for (Zone zz : zones) {
			if (zz == null || nVals == 0)
				return;
			zz.removeVal(values[0], this);
		}

	}

	/**
	 * Swaps v into slot 0: for candidates [0,1,2,3,4] and v = 4, values becomes [4,1,2,3,0] and
	 * index[0] becomes 4, then only slot 0 stays live.
	 */
	public void setVal(int v) {
		int vi = index[v];
		int v0v = values[0];
		values[vi] = v0v;
		index[v0v] = vi;
		nVals = 1;
		values[0] = v;
		index[v] = 0;
		sudoku.nbrSet++;
		clearZone();
	}

	/**
	 * Returns true only when v was removed and at least two candidates remain; removing the last
	 * value of a decided cell marks the sudoku failed.
	 */
	public boolean removeVal(int v) {
		boolean out = false;
		if (nVals == 0) {
			sudoku.failed = true;
		} else if (nVals == 1) {
			if (v == values[0]) {
				nVals = 0;
				sudoku.nbrSet--;
				sudoku.failed = true;
			}
			out = false;
		} else if (index[v] < nVals) {
			nVals--;
			int last_value = values[nVals];
			int tmp_idx = index[v];
			values[nVals] = v;
			index[v] = nVals;
			if (values[tmp_idx] != v)
				throw new RuntimeException();
			values[tmp_idx] = last_value;
			index[last_value] = tmp_idx;
			// One candidate left decides the cell, so it is counted and its value is removed from
			// its zones.
			if (nVals == 1) {
				sudoku.nbrSet++;
				clearZone();
			} else {
				out = true;
			}
		}
		return out;
	}

	public void print(int vals[][], int x, int y) {
		if (nVals == 0)
			vals[x][y] = -2;
		else if (nVals == 1)
			vals[x][y] = values[0];
		else
			vals[x][y] = -1;
	}

	/**
	 * False for a decided cell even when v is its value.
	 */
	public boolean canSet(int v) {
		return nVals != 1 && index[v] < nVals;
	}

	/**
	 * Restores every candidate but leaves the sudoku's nbrSet and failed untouched.
	 */
	public void reset() {
		nVals = values.length;
		for (int v = 0; v < values.length; v++) {
			values[v] = v;
			index[v] = v;
		}
	}

}
