package com.jalreto.game.gamelib.ia;

/** Tableau contenant potentiellement des coups. Cet objet est utile pour parcourir 1 seule fois la génération de coup possible  */
public class CoupContainer<T> {
	public T[] array ;
	/**
	 * Only the first n entries of array are valid moves. The array is reused by every fill.
	 */
	public int n ;
}
