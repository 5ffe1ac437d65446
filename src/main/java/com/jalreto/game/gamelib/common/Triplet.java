/*
 * Three-field tuple ordered lexicographically: compareTo returns the first nonzero comparison of
 * f1, then f2, then f3, and returns 0 only when all three compare equal.
 */
package com.jalreto.game.gamelib.common;

public class Triplet<A extends Comparable<A>, B extends Comparable<B>, C extends Comparable<C>> implements Comparable<Triplet<A, B, C>> {

	public A f1;
	public B f2;
	public C f3;
	
	public Triplet(A f1, B f2, C f3)
	{
		this.f1 = f1;
		this.f2 = f2;
		this.f3 = f3;
	}
	
	@Override
	public int compareTo(Triplet<A, B, C> c) {
		int cmp = this.f1.compareTo(c.f1);
		if (cmp == 0)
			cmp = this.f2.compareTo(c.f2);
		if (cmp == 0)
			cmp = this.f3.compareTo(c.f3);		
		return cmp;
	}
}
