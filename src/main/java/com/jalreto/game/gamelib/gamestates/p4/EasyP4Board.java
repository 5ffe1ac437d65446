/*
 * Board whose evaluation looks only at a finished game and whose move list gives the playable
 * columns in random order.
 */
package com.jalreto.game.gamelib.gamestates.p4;

import com.jalreto.game.gamelib.TwoTeamsE;
import com.jalreto.game.gamelib.common.ArrayUtils;
import com.jalreto.game.gamelib.ia.CoupContainer;

public class EasyP4Board extends P4Board {

	public EasyP4Board(TwoTeamsE ia) {
		super(ia);
	}

	@Override
	public long eval(TwoTeamsE color, int p, int maxp) {
		// No winner gives 0; otherwise the result sits at one end of the int range, moved by maxp
		// - p, e.g. maxp 6 and p 2 give Integer.MIN_VALUE + 4 when winner matches color.
		return (winner != null ? winner.equals(color) ? (long) (Integer.MIN_VALUE
				+ maxp - p) : Integer.MAX_VALUE - maxp + p : 0);
	}

	/** Lists the playable columns in random order. */
	public void fill(CoupContainer<Coup> c, boolean ia) {
		fill0(c, ia);
		ArrayUtils.shuffle(c.array, 0, c.n);
	}
}
