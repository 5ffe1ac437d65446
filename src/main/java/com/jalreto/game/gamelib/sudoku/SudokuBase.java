/*
 * Solves and generates puzzles on any grid described as cells grouped into zones. Candidates live
 * in each Cell, and setVal and removeVal propagate through zones while keeping nbrSet and failed
 * current. solve alternates deductions with branching on copies and visits cells in randomOrder.
 * removeMax starts from a solved grid and drops clues while the solution stays unique, and
 * alpharename permutes the digits of a solved grid.
 */
package com.jalreto.game.gamelib.sudoku;

import com.jalreto.game.gamelib.common.ArrayUtils;

import java.util.Random;

public class SudokuBase {

	public Zone zones[];
	public Cell[] cells;
	/**
	 * Number of digits, which is also the size of every zone.
	 */
	public int nbr_nombres;
	/**
	 * Set when a contradiction empties a cell; deductions and solve stop once it is true.
	 */
	public boolean failed;
	public int nbrSet;
	int[] randomOrder;
	int nbr_cases;
	/**
	 * Counts failed solve attempts across all instances.
	 */
	static int errors;
	static Random r;
	int nMinimal;

	public int nbrCasesSetted() {
		int out = 0;
		for (Cell c : cells)
			if (c.nVals == 1)
				out++;
		return out;
	}

	/**
	 * Produces "nbr_<set count>/nZones_<zone count>/Cells/", then one character per cell (the
	 * digit plus one when decided, else "_"), then "/".
	 */
	public StringBuffer forLog() {
		StringBuffer out = new StringBuffer();
		out.append("nbr_");
		out.append(nbrCasesSetted());
		out.append("/nZones_");
		out.append(zones.length);
		out.append("/Cells/");
		for (Cell c : cells) {
			if (c.nVals == 1)
				out.append(c.values[0] + 1);
			else
				out.append("_");
		}
		out.append("/");
		return out;
	}

	public SudokuBase(int nbr_nombres, int nbr_cases, int nZones, int nMinimal) {
		this.nMinimal = nMinimal;
		this.nbr_nombres = nbr_nombres;
		this.nbr_cases = nbr_cases;
		zones = new Zone[nZones];
		cells = new Cell[nbr_cases];
		for (int x = 0; x < nZones; x++) {
			zones[x] = new Zone(nbr_nombres, this);
		}
		for (int x = 0; x < nbr_cases; x++) {
			cells[x] = new Cell(this.nbr_nombres, 3, this);
		}
		index();
	}

	public void index() {
		for (int x = 0; x < zones.length; x++) {
			zones[x].indice_in_sudoku = x;
		}
		for (int x = 0; x < cells.length; x++) {
			cells[x].indice_in_sudoku = x;
		}
	}

	public SudokuBase() {

	}

	/**
	 * Copies candidate and zone state into out, which must have the same shape, such as a
	 * copySchema result; zone membership is not copied.
	 */
	public void store(SudokuBase out) {
		for (int i = 0; i < this.nbr_cases; i++) {
			this.cells[i].copy(out.cells[i]);
		}
		for (int i = 0; i < this.zones.length; i++) {
			this.zones[i].copy(out.zones[i]);
		}
		out.nbrSet = nbrSet;
		out.failed = failed;
	}

	/**
	 * Rebuilds zone membership in a fresh base by matching each cell's indice_in_sudoku, so the
	 * result has the same layout with all candidates open.
	 */
	public SudokuBase copySchema() {
		SudokuBase out = new SudokuBase(nbr_nombres, nbr_cases,
				zones.length, nMinimal);
		for (int i = 0; i < zones.length; i++) {
			for (Cell c : zones[i].cells) {
				out.zones[i].add(out.cells[c.indice_in_sudoku]);
			}
		}
		out.index();
		return out;
	}

	public SudokuBase copy() {
		SudokuBase out = copySchema();
		// The order array is shared, not duplicated; subclass copy overrides do not carry it, so
		// their branches build their own in solve.
		out.randomOrder = randomOrder;
		store(out);
		return out;
	}

	private void shuffle(int[] tab) {
		ArrayUtils.shuffle(tab, 0, tab.length);
	}

	/**
	 * Repeats passes over every zone and undecided value until a pass reports no change, returning
	 * as soon as a contradiction appears.
	 */
	public void allDeductions() {
		boolean out;
		do {
			out = false;
			for (Zone zone : zones) {
				for (int vals = 0; vals < nbr_nombres; vals++) {
					if (!zone.setted[vals]) {
						if (out || zone.deduireCase(vals))
							out = true;
						else
							out = false;
						if (failed)
							return;
						for (int vals2 = 0; vals2 < nbr_nombres; vals2++) {
							if (!zone.setted[vals2]) {
								if (zone.deduireCasesExactDeux(vals, vals2))
									out = true;
								if (failed)
									return;
							}
						}
					}
				}
			}
		} while (out);
	}

	public void smallDeductions() {
		boolean out;
		do {
			out = false;
			for (Zone zone : zones) {
				for (int vals = 0; vals < nbr_nombres; vals++) {
					if (!zone.setted[vals]) {
						if (out || zone.deduireCase(vals))
							out = true;
						else
							out = false;
						if (failed)
							return;
					}
				}
			}
		} while (out);
	}

	public void initRandomOrder() {
		randomOrder = new int[nbr_cases];
		for (int i = 0; i < nbr_cases; i++) {
			randomOrder[i] = i;
		}
		shuffle(randomOrder);
	}

	/**
	 * Returns true with the solution stored into this, or false when every branch meets a
	 * contradiction.
	 */
	public boolean solve(boolean small) {
		if (randomOrder == null)
			this.initRandomOrder();
		for (Cell v : this.cells) {
			if (v.nVals <= 0) {
				errors++;
				return false;
			}
		}
		if (failed) {
			errors++;
			return false;
		}
		if (nbrSet == nbr_cases)
			return true;
		// Branches first on cells with the fewest candidates, in randomOrder.
		for (int proff = 2; proff <= this.nbr_nombres; proff++) {
			for (int zi : randomOrder) {
				if (this.cells[zi].nVals == proff) {
					int besti = -1;
					int bestE = Integer.MAX_VALUE;
					SudokuBase bestb = null;
					for (int vi = 0; vi < proff; vi++) {
						SudokuBase bb = copy();
						bb.cells[zi].setVal(this.cells[zi].values[vi]);
						if (small)
							bb.smallDeductions();
						else
							bb.allDeductions();
						if (!bb.failed) {
							// Score is -10 per decided cell plus the cube of the candidate count
							// of each cell in the branched cell's zones: 40 decided cells and
							// three fully decided zones of 9 give -400 + 27 = -373; the lowest
							// score wins.
							int ee = (-bb.nbrSet) * 10;
							for (Zone zone : bb.cells[zi].zones) {
								for (Cell c : zone.cells) {
									ee += c.nVals * c.nVals * c.nVals;
								}
							}
							if (ee < bestE) {
								bestE = ee;
								besti = vi;
								bestb = bb;
							}
						}
					}
					// No candidate survives deductions, so this position has no solution.
					if (besti == -1) {
						this.failed = true;
						return false;
					}
					int bi = this.cells[zi].values[besti];
					SudokuBase b = bestb;
					if (b.solve(small)) {
						b.store(this);
						return true;
					}
					// The best candidate led nowhere, so it is removed here, which can decide the
					// cell or fail.
					this.cells[zi].removeVal(bi);
					if (this.failed) {
						errors++;
						return false;
					}
					if (nbr_cases == nbrSet)
						return true;
					// Restarts at two candidates because the removal may have changed counts;
					// break leaves the cell loop and the increment brings proff back to 2.
					proff = 1;
					break;
				}
			}
		}
		errors++;
		return false;
	}

	/**
	 * Sets only the kept cells on an open schema from this grid's values[0]; nbrSet is then
	 * recounted from the cells, not taken from setVal's increments.
	 */
	private SudokuBase justTake(boolean[] concerver) {
		SudokuBase out = copySchema();
		for (int i = 0; i < this.nbr_cases; i++) {
			if (concerver[i])
				out.cells[i].setVal(this.cells[i].values[0]);
		}
		out.nbrSet = 0;
		for (int i = 0; i < this.nbr_cases; i++) {
			if (out.cells[i].nVals == 1)
				out.nbrSet++;
		}
		return out;
	}

	public void removeMax() {
		removeMax(0, 1);
	}

	/**
	 * Runs nbrTest removals, each after reshuffling randomOrder, keeps the one with the fewest
	 * givens and returns that count; nbrTest must be at least 1 because best is stored back.
	 */
	public int removeMax(int toSaveUser, int nbrTest) {
		SudokuBase best = null;
		int bestVal = 0;
		for (int i = 0; i < nbrTest; i++) {
			shuffle(randomOrder);
			SudokuBase b = copy();
			b.removeMax(toSaveUser);
			int bVal = b.nbrCasesSetted();
			if (best == null || bestVal > bVal) {
				best = b;
				bestVal = bVal;
			}
		}
		best.store(this);
		return bestVal;
	}

	/**
	 * Needs a solved grid, since values[0] of each cell is read as the solution.
	 */
	public void removeMax(int toSaveUser) {
		// At most this many clues are removed: for 153 cells, nMinimal 30 and toSaveUser 0, up to
		// 123.
		int to_remove = nbr_cases - nMinimal - toSaveUser;
		boolean[] concerver = new boolean[nbr_cases];
		int i = 0;
		for (i = 0; i < nbr_cases; i++)
			concerver[i] = true;
		if (randomOrder == null)
			initRandomOrder();
		i = 0;
		for (int j : randomOrder) {
			if (!concerver[j])
				continue;
			concerver[j] = false;
			SudokuBase b = justTake(concerver);
			// The tentative puzzle forbids the original digit in cell j; if it still solves, a
			// second solution exists and the clue must stay.
			b.cells[j].removeVal(cells[j].values[0]);
			if (b.cells[j].canSet(cells[j].values[0]))
				throw new RuntimeException();
			if (b.failed || !b.solve(false)) {
				if (++i >= to_remove)
					break;
			} else {
				if (b.cells[j].values[0] == cells[j].values[0])
					throw new RuntimeException();
				concerver[j] = true;
			}
		}
		// Removed cells keep their solution in values[0] but count as open with nVals 2, so print
		// shows them blank.
		for (i = 0; i < nbr_cases; i++) {
			if (!concerver[i])
				cells[i].nVals = 2;
		}
	}

	/**
	 * Applies one random digit permutation to values[0] of every cell; a solved grid stays solved.
	 */
	public void alpharename() {
		int[] a = new int[nbr_nombres];
		for (int i = 0; i < nbr_nombres; i++) {
			a[i] = i;
		}
		shuffle(a);
		for (Cell i : cells) {
			i.values[0] = a[i.values[0]];
		}
	}
}
