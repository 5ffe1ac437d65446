/*
 * Sets up a block grid model on a new BDD manager. Each cell has three flags (filled, linked up
 * and linked left), each in a current (_0) and a next (_1) copy. The constructor allocates the
 * variables, collects the _0 ones for removal and maps each _1 to its _0. It then sets the start
 * set from the general constraints combined with the initial layout.
 */
package com.jalreto.game.gamelib.robdd;

import com.jalreto.game.gamelib.robdd.RoBddLowLvl.RoBdd;

import java.util.HashMap;
import java.util.HashSet;

public class MoveIt extends StateDiffGen{
	int sx, sy;
	
	short [][] bloc_filled_0;		
	short [][] bloc_relie_haut_0;		
	short [][] bloc_relie_gauche_0;		
	short [][] bloc_filled_1;		
	short [][] bloc_relie_haut_1;		
	short [][] bloc_relie_gauche_1;
	RoBdd general_contraintes;
	
	/**
	 * Adds every variable number in the grid to the set.
	 */
	private void add(HashSet<Short> h, short [][] tab) {
		for(short [] ds : tab)
			for(short d: ds) 
				h.add(d);
	}
	
	public MoveIt(int sx, int sy, int ntransitions) {
		super(new RoBddLowLvl());
		
		this.sx = sx; this.sy = sy;
		
		bloc_filled_0 = new short[sx][sy];		
		bloc_relie_haut_0 = new short[sx][sy];		
		bloc_relie_gauche_0 = new short[sx][sy];		
		bloc_filled_1 = new short[sx][sy];		
		bloc_relie_haut_1 = new short[sx][sy];		
		bloc_relie_gauche_1 = new short[sx][sy];		
		
		// Each cell receives six consecutive numbers, with every _0 variable directly followed by
		// its _1 partner.
		for(int x = 0; x < sx; x++)
			for(int y = 0; y < sy; y++) {
				bloc_filled_0[x][y] = BoolGen.next();		
				bloc_filled_1[x][y] = BoolGen.next();		
				bloc_relie_haut_0[x][y] = BoolGen.next();		
				bloc_relie_haut_1[x][y] = BoolGen.next();		
				bloc_relie_gauche_0[x][y] = BoolGen.next();		
				bloc_relie_gauche_1[x][y] = BoolGen.next();
			}
		
		toremove_0 = new HashSet<Short>();
		add(toremove_0, bloc_filled_0);
		add(toremove_0, bloc_relie_haut_0);
		add(toremove_0, bloc_relie_gauche_0);
		
		// Renaming goes one way only, from each next-state variable to its current-state one.
		map_1_to_0 = new HashMap<Short, Short>();
		for(int x = 0; x < sx; x++)
			for(int y = 0; y < sy; y++) {
				map_1_to_0.put(bloc_filled_1[x][y], bloc_filled_0[x][y]);
				map_1_to_0.put(bloc_relie_haut_1[x][y], bloc_relie_haut_0[x][y]);
				map_1_to_0.put(bloc_relie_gauche_1[x][y], bloc_relie_gauche_0[x][y]);
			}
		
		general_contraintes = contraintes();
		start = r.and(general_contraintes, initial());
		transition = transitions();
		
	}
	
	@Override
	protected void store(RoBddLowLvl.RoBdd graph) {
	}
	
	public RoBdd transitions() {
		return null;
	}
	
	public RoBdd contraintes() {
		return null;
	}
	
	/**
	 * Fills the four cells with x and y in 0..1, links (0,0) and (0,1) leftward and (0,0) upward,
	 * so sx and sy must each be at least 2; all other variables stay free.
	 */
	public RoBdd initial() {
		return r.and(new RoBdd[]{r.make(true, bloc_filled_0[0][0]),
					 r.make(true, bloc_filled_0[0][1]),
					 r.make(true, bloc_filled_0[1][0]),
					 r.make(true, bloc_filled_0[1][1]),
					 r.make(true, bloc_relie_gauche_0[0][0]),
					 r.make(true, bloc_relie_gauche_0[0][1]),
					 r.make(true, bloc_relie_haut_0[0][0])
				});
											   
	}
}
