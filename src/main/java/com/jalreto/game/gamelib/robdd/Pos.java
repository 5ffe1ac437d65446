/*
 * Decodes a variable, remapped through alpharenaming0, into v + size*x + size*size*y coordinates.
 */
package com.jalreto.game.gamelib.robdd;

class Pos {
	int v;
	int x;
	int y;
	
	public static short[] alpharenaming0;
	public static short[] alpharenaming1;
	
	public static Pos fromVar(int v, int size) {
		v = alpharenaming0[v];
		Pos p = new Pos();
		p.v = v % size;
		p.x = (v/size) % size;
		p.y = (v/size)/size;
		return p;
	}
}
