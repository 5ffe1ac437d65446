/*
 * Hands out fresh variable numbers from one static counter shared by every model, starting at 0.
 */
package com.jalreto.game.gamelib.robdd;

public abstract class BoolGen {
	private static short counter = 0;
	public static short next() {
		return counter++;
	}
}
