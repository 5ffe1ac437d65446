package com.jalreto.game.gamelib.sudoku;

public abstract class SudokuPrintable extends SudokuBase {

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract void print();

	public Cell[][] cellsByPosition;

	public boolean solve() {
		return super.solve(false);
	}

	public abstract boolean isHighLight(Cell case1);

	public abstract SudokuPrintable copy();

	public abstract void derive();

}
