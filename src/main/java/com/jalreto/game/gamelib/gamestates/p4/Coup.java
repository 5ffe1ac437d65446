/*
 * Keeps one shared move object per column 0–6, built once by init and fetched by get, so init must
 * run before get. score rates a column for move ordering from the lines that touch the cell the
 * next piece would land on.
 */
package com.jalreto.game.gamelib.gamestates.p4;

import com.jalreto.game.gamelib.TwoTeamsE;
import com.jalreto.game.gamelib.ia.CoupInterface;
import com.jalreto.game.gamelib.position.Case;

public class Coup implements CoupInterface {
	private static Coup[] coups;
	
	public int colone;
	private Coup(int c) {
		colone = c;
	}
	
	public static void init() {
		if (coups == null) {
			coups = new Coup[7];
			for (int i=0 ; i<7 ; i++) {
				coups[i] = new Coup(i);
			}
		}
	}
	
	public static Coup get(int c) {
		return coups[c];
	}

	@Override
	public void destroy() {
	}
	
	public int score(P4Board model, TwoTeamsE color) {
		int h = model.height[colone];
		Case<Infos> c = model.cases[h * 7 + colone];
		int score = 0;
		// For each half-direction neighbour, adds that neighbour's line length in that direction
		// when it belongs to color and subtracts it otherwise; empty neighbours hold length 0.
		for (int i=0, len = c.links.length / 2; i < len; i++) {
			if (c.links[i] == null) continue;
			if (color.equals(c.links[i].content.t))
				score += c.links[i].content.alignes[i];
			else 
				score -= c.links[i].content.alignes[i];				
	    }
		return score;
	}

	

}
