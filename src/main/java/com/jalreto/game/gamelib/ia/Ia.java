/*
 * Common contract for move choosers: process returns the chosen move.
 */
package com.jalreto.game.gamelib.ia;

public interface Ia<Coup> {
	public Coup process() ;
}
