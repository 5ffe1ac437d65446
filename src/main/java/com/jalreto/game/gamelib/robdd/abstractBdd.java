package com.jalreto.game.gamelib.robdd;

/**
 * Boolean operations of a BDD: not, and and make are given by the
 * implementation, the others are built from them.
 */
public abstract class abstractBdd<T> {

	public abstract T not(T g);

	public abstract T and(T g1, T g2);

	public abstract T make(boolean b, short var);

	// g1 | g2 == !(!g1 & !g2)
	public T or(T g1, T g2) {
		return not(and(not(g1), not(g2)));
	}

	// g1 => g2 == !(g1 & !g2)
	public T implique(T g1, T g2) {
		return not(and(g1, not(g2)));
	}
}
