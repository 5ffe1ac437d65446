/*
 * Describes one move: the square, its colour, and a stack of captured squares in li, filled by add
 * up to index. reset rewinds the stack for reuse without clearing the array.
 */
package com.jalreto.game.gamelib.gamestates.reversi;

import com.jalreto.game.gamelib.TwoTeamsE;
import com.jalreto.game.gamelib.ia.CoupInterface;
import com.jalreto.game.gamelib.position.Case;

public class Coup implements CoupInterface {
	public Case<TwoTeamsE> caz;
	public TwoTeamsE color;
	public int index;
	public int sum;

	/**
	 * add has no bounds check, so index must stay below 28.
	 */
	public @SuppressWarnings("unchecked")
	Case<TwoTeamsE>[] li = new Case[28];

	@Override
	public String toString() {
		return "coup(" + caz.position + ", " + color + ") index = " + index;
	}

	public long score(Game g) {
		return sum;
	}

	@Override
	public void destroy() {
	}

	public Coup(Case<TwoTeamsE> c, TwoTeamsE color) {
		this();
		this.caz = c;
		this.color = color;
		index = 0;
		sum = 0;
	}

	public Coup() {
	}

	public void reset(Case<TwoTeamsE> c, TwoTeamsE color) {
		this.color = color;
		caz = c;
		index = 0;
		sum = 0;
	}

	public boolean empty() {
		return index == 0;
	}

	public void add(Case<TwoTeamsE> c) {
		li[index++] = c;
	}

	/**
	 * The copy gets its own array but shares the same Case objects.
	 */
	public Coup cpy() {
		Coup c = new Coup();
		c.reset(this.caz, this.color);
		for (int i = 0; i < index; i++)
			c.add(li[i]);
		return c;
	}
}
