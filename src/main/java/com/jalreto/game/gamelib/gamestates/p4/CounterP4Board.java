/*
 * Connect-four variant that keeps playing until the board is full, then picks the winner by
 * comparing each colour's total of lines of four or more; eval adds that difference, weighted by
 * 1000, to the inherited incremental score.
 */
package com.jalreto.game.gamelib.gamestates.p4;

import com.jalreto.game.gamelib.TwoTeamsE;
import com.jalreto.game.gamelib.position.Case;

public class CounterP4Board extends P4Board {
	public int scoreW;
	public int scoreB;

	public CounterP4Board(TwoTeamsE ia) {
		super(ia);
	}

	private void calcScores() {
		scoreW = 0;
		scoreB = 0;
		// Only the first half of the directions is read per cell because simulation stores each
		// line's length under a direction and its reverse; a line of four counts once in each of
		// its four cells, adding 16.
		for (int i = 0; i < 42; i++) {
			Case<Infos> c = cases[i];
			int len = (c.links.length / 2);
			for (int j = 0; j < len; j++) {
				int add = c.content.alignes[j];
				if (add < 4)
					add = 0;
				if (TwoTeamsE.White.equals(c.content.t))
					scoreW += add;
				else 
					scoreB += add;
			}
		}
	}
	
	@Override
	public void simulation(Coup c, TwoTeamsE t) {
		super.simulation(c, t);
		// Clears the winner that the base class sets on any four in a row, so play goes on until
		// no cell is free.
		winner = null;
		if (this.ended()){
			calcScores();
			System.out.println("scores : "+scoreW+"/"+scoreB);
			winner = scoreB > scoreW ? TwoTeamsE.Black : scoreW == scoreB ? null : TwoTeamsE.White;
		}
	}
	
	@Override
	public long eval(TwoTeamsE color, int p, int maxp) {
		calcScores();
		int coef = 1000;
		long out = score;
		
		if (TwoTeamsE.White.equals(color))
			out += (scoreW-scoreB)*coef;
		else 
			out += (scoreB-scoreW)*coef;
				
		return out;
	}
	
	public boolean ended() {
		return free == 0;
	}
}
