/*
 * Mutable pair of public fields; equality compares both fields with equals, and the hash mixes
 * them as h1 + h2², so field hashes 3 and 2 give 7.
 */
package com.jalreto.game.gamelib.common;

public class Couple<A, B> {
	public A f1;
	public B f2;
	 
	public Couple(A f1, B f2) {
		this.f1 = f1;
		this.f2 = f2;
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object o) {
		Couple<A, B> c2 = (Couple<A, B>) o;
 		return c2.f1.equals(f1) && c2.f2.equals(f2);   
	}
	  
	@Override
	public int hashCode() {
		int h1 = f1.hashCode(); 
		int h2 = f2.hashCode();
		return h1 + h2 * h2;
	}
}
