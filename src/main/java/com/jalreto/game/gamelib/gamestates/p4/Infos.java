/*
 * Per-cell state: the owning team (null when empty), the line length through the cell for each
 * direction, and flags indexed by team ordinal telling whether placing a piece there would
 * complete a line.
 */
package com.jalreto.game.gamelib.gamestates.p4;

import com.jalreto.game.gamelib.TwoTeamsE;
import com.jalreto.game.gamelib.position.Case;
import com.jalreto.game.gamelib.position.Direction;

public class Infos {
	public TwoTeamsE t;
	public int[] alignes;
	public boolean[] canTerm;

	public Infos(Case<?> c) {
		alignes = new int[Direction.count];
		canTerm = new boolean[2];
		canTerm[0] = false;
		canTerm[1] = false;
    }
	
	public String toString() {
		// Renders X for Black, O for White and _ for empty, followed by T or F for each of the two
		// canTerm flags.
		String s = " "+(canTerm[0] ? "T" : "F")+(canTerm[1] ? "T" : "F");
		return (t == null ?  "| _"+s+" |" : 
								t.equals(TwoTeamsE.Black) ? "| X"+s+" |" : "| O"+s+" |");
	}
}
