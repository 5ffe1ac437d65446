/*
 * Builds a reduced ordered BDD model of a grid puzzle. Every cell is filled or empty, and one
 * filled cell holds the main piece, marked by ligne and colone flags. Each cell and flag has a
 * current-state variable (suffix _0) and a next-state variable (_1). The constructor allocates
 * them, records the _0 set to drop and the maps that rename between the two copies, then builds
 * the start set and six transition relations, each conjoined with the general constraints. store
 * overrides the inherited hook and prints a sample of the states in a graph.
 */
package com.jalreto.game.gamelib.robdd;

import com.jalreto.game.gamelib.robdd.RoBddLowLvl.RoBdd;
import common.Chrono;

import java.util.HashMap;
import java.util.HashSet;

public class Banquise extends StateDiffGen2{
	int sx, sy, sortieX, sortieY;
	
	short [][] map_0; short [] ligne_0, colone_0;
	short [][] map_1; short [] ligne_1, colone_1;
	
	public Banquise(RoBddLowLvl r, int sx, int sy, int sortieX, int sortieY) {
		super(r);
		this.sx = sx; this.sy = sy;
		this.sortieX = sortieX; this.sortieY = sortieY;
		
		map_0 = new short[sx][sy]; ligne_0 = new short[sx]; colone_0 = new short[sy];
		map_1 = new short[sx][sy]; ligne_1 = new short[sx]; colone_1 = new short[sy];
		
		// Interleaved allocation order: for sx=4, xOrder is 2,0,3,1; for sy=4, yOrder is 3,0,2,1.
		// Map cells therefore get their numbers starting with (2,3), then (2,0), (2,2), (2,1),
		// then column 0.
		int [] xOrder = new int[sx];
		for (int i = 0; i < sx; i++) {
			if (i%2 == 0)  xOrder[i] = sx/2 + (i/2); 
			else  	       xOrder[i] =    i/2;
			System.out.print(xOrder[i]+", ");
		}
		System.out.println();
		int [] yOrder = new int[sy];
		for (int i = 0; i < sy; i++) {
			if (i%2 == 0)  yOrder[i] = sy - (i/2) - 1; 
			else  	       yOrder[i] =    i/2;
			System.out.print(yOrder[i]+", ");
		}
		System.out.println();

		// Flags are numbered before any map cell, and each _0 variable is followed directly by its
		// _1 partner.
		for(int x = 0; x < sx; x++) {
			ligne_0[x] = BoolGen.next();
			ligne_1[x] = BoolGen.next();		
		}
		for(int y = 0; y < sy; y++) {
			colone_0[y] = BoolGen.next();
			colone_1[y] = BoolGen.next();
		}
		for(int x = 0; x < sx; x++)
			for(int y = 0; y < sy; y++) {
				map_0[xOrder[x]][yOrder[y]] = BoolGen.next();
				map_1[xOrder[x]][yOrder[y]] = BoolGen.next();
			}
		// toremove_0 gathers every current-state variable; the two maps pair each _0 variable with
		// its _1 variable in both directions.
		toremove_0 = new HashSet<Short>();
		map_1_to_0 = new HashMap<Short, Short>();
		map_0_to_1 = new HashMap<Short, Short>();
		
		for(int x = 0; x < sx; x++)
			for(int y = 0; y < sy; y++) {
				map_1_to_0.put(map_1[x][y], map_0[x][y]);
				map_0_to_1.put(map_0[x][y], map_1[x][y]);
				toremove_0.add(map_0[x][y]);
			}
		
		for(int x = 0; x < sx; x++) {
			toremove_0.add(ligne_0[x]);
			map_1_to_0.put(ligne_1[x], ligne_0[x]);
			map_0_to_1.put(ligne_0[x], ligne_1[x]);
		}
		for(int y = 0; y < sy; y++) {
			toremove_0.add(colone_0[y]);		
			map_1_to_0.put(colone_1[y], colone_0[y]);
			map_0_to_1.put(colone_0[y], colone_1[y]);
		}

		// transitions() and start() read the variable arrays filled above, so they must run after
		// them.
		transition = transitions();
		start = start();
		
		RoBdd general_contraintes = general_contraintes();

		start = r.and(start, general_contraintes);
		
		// Constraints are applied to both the current copy and the renamed next copy, so every
		// transition starts and ends in a state that obeys them.
		RoBdd twoLvlsContraintes = r.and(r.alpharename(general_contraintes, map_0_to_1), general_contraintes);
		for(int i = 0; i < transition.length; i++) {
			transition[i] = r.and(transition[i], twoLvlsContraintes);
		}
	}
	
	/**
	 * For each cell, ligne_0[x] and colone_0[y] together imply map_0[x][y], so the cell under the
	 * main piece is filled; r.xor is then applied to each flag array.
	 */
	private RoBdd general_contraintes() {
		RoBdd out = r.graph_true;
		for(int y = 0; y < sy; y++)
			for(int x = 0; x < sx; x++) {
				out = r.and(out, 
						r.implique(r.and(r.make(true, ligne_0[x]), r.make(true, colone_0[y])), 
								   r.make(true, map_0[x][y])));
			}
		out = r.and(out, r.xor(ligne_0));
		out = r.and(out, r.xor(colone_0));
		return out;
	}
	
	/**
	 * Every colone flag is false except sortieY, every ligne flag is false except sortieX, and the
	 * exit cell is filled; all other map cells stay free. terms has exactly sx+sy+1 slots.
	 */
	private RoBdd start() {
		RoBdd [] terms = new RoBdd[sx+sy+1];
		int n = 0;
		for(int y = 0; y < sy; y++)
			terms[n++] = r.make(y == sortieY, colone_0[y]);
		for(int x = 0; x < sx; x++)
			terms[n++] = r.make(x == sortieX, ligne_0[x]);
		terms[n++] = r.make(true, map_0[sortieX][sortieY]);
		return r.and(terms);
	}
	
	private boolean inmap(int x, int y) {
		return x >= 0 && y >= 0 && x < sx && y < sy;
	}
	
	/**
	 * Cell (x+dx, y+dy) must be empty in state 0. Either it is filled in state 1 (the landing,
	 * with every cell outside the box from it to (x0,y0) unchanged), or it stays empty and the
	 * search goes one step further. Past the edge gives false. Example: sx=4, from (1,0) with
	 * dx=1, landings are (2,0) or (3,0), and (4,0) yields false.
	 */
	private RoBdd transition_arrive(int x, int y, int dx, int dy, int x0, int y0, boolean persoPrincipal) { // x/y: coord source | dx/dy: defilement | x0/y0: coord perso
		RoBdd out;
		
		int nx = x + dx;
		int ny = y + dy;
		
		if(inmap(nx, ny)) {
			RoBdd plein_1_dx_dy = r.make(true, map_1[nx][ny]);
			RoBdd vide_0_dx_dy  = r.make(false, map_0[nx][ny]);
			
			RoBdd plein = r.and(plein_1_dx_dy, same_values_sauf(nx, ny, x0, y0));
			if(persoPrincipal) {
				// For a move of the main piece, its next-state flags must sit on the landing cell.
				RoBdd principal_origin = r.and(r.make(true, ligne_1[nx]), r.make(true, colone_1[ny]));
				plein = r.and(plein, principal_origin);
			}
			RoBdd vide  = r.and(r.not(plein_1_dx_dy), transition_arrive(nx, ny, dx, dy, x0, y0, persoPrincipal));
			
			RoBdd mix = r.or(vide, plein);
			out = r.and(vide_0_dx_dy, mix);
		}
		else
			out = r.graph_false;
		
		
		return out;
	}
	
	/**
	 * Coordinates are swapped so the box is normalised: (3,1,1,2) becomes (1,1,3,2), covering x
	 * 1..3 and y 1..2. Every map cell outside that inclusive box keeps its value. Flags are not
	 * touched here.
	 */
	private RoBdd same_values_sauf(int xs, int ys, int xe, int ye) { 
		RoBdd out;
		if(xs > xe)
			out = same_values_sauf(xe, ys, xs, ye);
		else if(ys > ye)
			out = same_values_sauf(xs, ye, xe, ys);
		else {
			out = r.graph_true;
			for(int x = 0; x < sx; x++)
				for(int y = 0; y < sy; y++) {
					if(!(x >= xs && y >= ys && x <= xe && y <= ye))
						out = r.and(out, r.same_var(map_1[x][y], map_0[x][y]));
				}
		}
		return out;
	}
	
	// using transition_arrive
	private RoBdd transitions_part(int x, int y, int dx, int dy, boolean persoPrincipal) {
		RoBdd out;
		
		int nx = x + dx;
		int ny = y + dy;

		// Source (x,y) is filled in both states, and neighbour (nx,ny) goes from filled to empty.
		// The piece then lands further along via transition_arrive, with (x,y) as the corner of
		// the unchanged-outside box.
		if(inmap(nx, ny)) {
			// With persoPrincipal false, the neighbour need not hold the main piece; instead all
			// flags keep their values.
			RoBdd principal = r.and(r.make(true, ligne_0[nx]), r.make(true, colone_0[ny]));
			if(!persoPrincipal) {
				principal = same_principal();
			}
		
			RoBdd state0 = r.make(true, map_0[x][y]);
			RoBdd state1 = r.make(true, map_1[x][y]);
			RoBdd state0_next = r.make(true, map_0[nx][ny]);
			RoBdd state1_next = r.make(false, map_1[nx][ny]);
		
			out = r.and(new RoBdd[]{principal, state0, state1, state0_next, state1_next, transition_arrive(nx, ny, dx, dy, x, y, persoPrincipal)}); 
		}
		else
			out = r.graph_false;
		return out;
	}
	
	/**
	 * Every cell after (x,y) up to the edge along (dx,dy) is empty in both states. Once the walk
	 * leaves the grid, cells outside the box from (x0,y0) to the last in-map cell are unchanged.
	 * Example: sx=4, (1,0) with dx=1 requires (2,0) and (3,0) empty.
	 */
	private RoBdd ligne_vide(int x, int y, int dx, int dy, int x0, int y0) { // x/y: coord source | dx/dy: defilement | x0/y0: coord perso
	// == !plein
		RoBdd out;
		int nx = x + dx;
		int ny = y + dy;
		if(inmap(nx, ny)) {
			out = r.and(new RoBdd[]{r.make(false, map_0[nx][ny]),
					    r.make(false, map_1[nx][ny]),
					    ligne_vide(nx, ny, dx, dy, x0, y0)});
		} else
			out = same_values_sauf(x0, y0, x, y);
		return out;
	}
	
	private RoBdd same_principal() {
		RoBdd out = r.graph_true;
		for(int x = 0; x < sx; x++)
			out = r.and(out, r.same_var(ligne_0[x], ligne_1[x]));
		for(int y = 0; y < sy; y++)
			out = r.and(out, r.same_var(colone_0[y], colone_1[y]));
		return out; 
	}
	
	/**
	 * Cell (x,y) goes from empty to filled, the line from it to the edge along (dx,dy) is empty in
	 * both states, and the flags do not change.
	 */
	private RoBdd popFromNowhere(int x, int y, int dx, int dy) {
		RoBdd same_principal = same_principal();
		
		RoBdd state0 = r.make(false, map_0[x][y]);
		RoBdd state1 = r.make(true, map_1[x][y]);
		
		return r.and(new RoBdd[]{state0, state1, ligne_vide(x, y, dx, dy, x, y), same_principal});
	}
	
	private RoBdd [] transitions() {
		int nt = 6;
		RoBdd [][] ors = new RoBdd[nt][];
		int [] nbrt = new int[nt];
		
		for(int i = 0; i < nt; i++) {
			nbrt[i] = 0;
			// Each cell yields twelve relations and 12 is a multiple of 6, so every bucket holds
			// exactly sx*sy*2 entries and its array is filled exactly.
			ors[i] = new RoBdd[(sx*sy*4*3)/nt];
		}
		
		int n = 0;
		
		// n is incremented before both indices read it, so each relation's slot and count refer to
		// the same bucket. A cell's twelve relations go to buckets 1,2,3,4,5,0,1,2,3,4,5,0.
		for(int x = 0; x < sx; x++)
			for(int y = 0; y < sy; y++) {
				// deplacement horizontaux
				ors[(++n)%nt][nbrt[n%nt]++] = transitions_part(x, y, -1, 0, true);
				ors[(++n)%nt][nbrt[n%nt]++] = transitions_part(x, y,  1, 0, true);
				// deplacements verticaux
				ors[(++n)%nt][nbrt[n%nt]++] = transitions_part(x, y, 0,  1, true);
				ors[(++n)%nt][nbrt[n%nt]++] = transitions_part(x, y, 0, -1, true);
				
				// defilements
				ors[(++n)%nt][nbrt[n%nt]++] = transitions_part(x, y, -1, 0, false);
				ors[(++n)%nt][nbrt[n%nt]++] = transitions_part(x, y,  1, 0, false);
				// defilemants (vertical)
				ors[(++n)%nt][nbrt[n%nt]++] = transitions_part(x, y, 0,  1, false);
				ors[(++n)%nt][nbrt[n%nt]++] = transitions_part(x, y, 0, -1, false);
				
				//popper à partir du bord
				ors[(++n)%nt][nbrt[n%nt]++] = popFromNowhere(x, y, -1, 0);
				ors[(++n)%nt][nbrt[n%nt]++] = popFromNowhere(x, y,  1, 0);
				ors[(++n)%nt][nbrt[n%nt]++] = popFromNowhere(x, y, 0,  1);
				ors[(++n)%nt][nbrt[n%nt]++] = popFromNowhere(x, y, 0, -1);
			}
		
		RoBdd [] ts = new RoBdd[nt];
		for(int i = 0; i < nt; i++) {
			// Each bucket's disjunction becomes one of the six transition relations.
			ts[i] = r.or(ors[i]);
		}
		return ts;
	}
	
	@Override
	protected void store(RoBddLowLvl.RoBdd graph) {
		store(r, graph, map_0, ligne_0, colone_0, sx, sy);
	}
	
	/**
	 * Walks the graph's paths with PathLowLvl and prints only every nskip-th one as a grid.
	 */
	protected static void store(RoBddLowLvl r, RoBddLowLvl.RoBdd graph, short [][] map, short [] ligne, short [] colone, int sx, int sy) {
		PathLowLvl p = new PathLowLvl(r, graph);
		boolean [][] map_setted = new boolean[sx][sy];
		boolean [] colone_v = new boolean[sy];
		boolean [] ligne_v = new boolean[sx];
		
		// nskip is the path count divided by 500, at least 1. For example, 1234 paths give nskip
		// 2, so 617 grids are printed; below 500 paths, every path is printed.
		long nskip = r.countPath(graph)/500;
		if(nskip == 0) nskip = 1;
		long i = 0;
		while(p.next()) {
			i++;
			if(i % nskip != 0) continue;
			// fill ligne_v, colone_v, map_setted
			for(int x = 0; x < sx; x++) {
				// A warning is printed when a flag is unset on the path, but its value is still
				// read.
				if(!p.setted[ligne[x]])
					System.out.println("pas assez d'infos... faut patcher PathLowLvl");
				ligne_v[x] = p.values[ligne[x]];
			}
			for(int y = 0; y < sy; y++) {
				if(!p.setted[colone[y]])
					System.out.println("pas assez d'infos... faut patcher PathLowLvl");
				colone_v[y] = p.values[colone[y]];
			}
			for(int x = 0; x < sx; x++)
				for(int y = 0; y < sy; y++) {
					if(!p.setted[map[x][y]])
						map_setted[x][y] = false;
					else
						map_setted[x][y] = p.values[map[x][y]];
				}
			System.out.println("-----------");
			for(int y = 0; y < sy; y++) {
				for(int x = 0; x < sx; x++) {
					// Legend: ? for an unset cell, T for a filled cell holding the main piece, O
					// for an empty cell with both flags true, X for filled, _ for empty. Rows run
					// over y.
					if(!p.setted[map[x][y]]) System.out.print('?');
					else if(map_setted[x][y] && ligne_v[x] && colone_v[y]) System.out.print('T');
					else if(!map_setted[x][y] && ligne_v[x] && colone_v[y]) System.out.print('O');
					else if(map_setted[x][y])                   System.out.print('X');
					else                                        System.out.print('_');
				}
				System.out.println();
			}
		}
	}
	
	/**
	 * Arguments are sx, sy, sortieX and sortieY. The robddlim environment variable, when set,
	 * overrides the manager's limHashSize.
	 */
	public static void main(String [] args) {
		RoBddLowLvl r = new RoBddLowLvl();
		if(System.getenv("robddlim") != null)
			r.limHashSize = Integer.parseInt(System.getenv("robddlim"));
		Chrono c = new Chrono("global", true);
		c.start();
		Chrono cnewb = new Chrono("init", true);
		cnewb.start();
		Banquise b = new Banquise(r, Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3])); 
		cnewb.stop();
		b.continuer(8);
		
		c.stop();
	}

}
