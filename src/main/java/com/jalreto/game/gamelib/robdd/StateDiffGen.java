/*
 * Iterates one-step images of a state set with the shared diagram manager r: each step conjoins
 * the set with transition, quantifies out toremove_0 and renames through map_1_to_0. The states
 * that are in each new set but not in the previous one go to store once the depth reaches from.
 * The loop ends when a step maps the set to itself. start, transition, toremove_0 and map_1_to_0
 * must be set before continuer runs.
 */
package com.jalreto.game.gamelib.robdd;

import common.Chrono;

import java.util.HashMap;
import java.util.HashSet;

public abstract class StateDiffGen {
	final boolean ccho = true;
	private Chrono chronoAndTransition = new Chrono("and transition", ccho);
	private Chrono chronoAndRemExNew = new Chrono("and ex new",ccho);
	private Chrono chronoAndRemNew = new Chrono("and new", ccho);
	private Chrono chronoRem = new Chrono("rem",ccho);	
	private Chrono chronoAlpha = new Chrono("alpha",ccho);
	private Chrono chronoCountSol = new Chrono("count solution",ccho);

	RoBddLowLvl r;
	int profondeur;
	protected HashSet<Short> toremove_0;
	protected HashMap<Short, Short> map_1_to_0;
	protected HashMap<Short, Short> map_0_to_1;
	protected RoBddLowLvl.RoBdd start;
	protected RoBddLowLvl.RoBdd transition;
	
	public StateDiffGen(RoBddLowLvl r) {
		this.r = r;
	}

	
	/**
	 * Resets the depth counter; calling continuer(initial, from) directly keeps the previous
	 * depth.
	 */
	public void continuer(int from) {
		profondeur = 0;
		continuer(start, from);
	}

	public void continuer(RoBddLowLvl.RoBdd initial, int from) {
		
		/**
		 * 
		 * start
		 * nouveaux = start;
		 * do
		 */
		RoBddLowLvl.RoBdd state = initial;
		
		while (true) {

			// Lowers the depth threshold of r's caches, and the value stays set on the shared
			// manager afterwards.
			r.limProf = 8;
			RoBddLowLvl.RoBdd ex_state = state;
			
			chronoAndTransition.start();
			state = r.and(state, transition);
			chronoAndTransition.stop();
			// A collection lets unused nodes be reclaimed, and their finalizers prune the unique
			// table.
			System.gc();
			
			chronoRem.start();
			state = r.removeVars(state, toremove_0);
			chronoRem.stop();
			System.gc();
			
			chronoAlpha.start();
			state = r.alpharename(state, map_1_to_0);
			chronoAlpha.stop();
			
			/**
			 * } while(state != ex_state)
			 */
			if (state.equals(ex_state)) break;

			// States in the new set but not in the previous one; countPath on it counts diagram
			// paths, not states.
			RoBddLowLvl.RoBdd nouveaux = r.and(state, r.not(ex_state));

			profondeur++;
			chronoCountSol.start();
			long countSolution = r.countPath(nouveaux);
			chronoCountSol.stop();			
			System.out.println("#profondeur = " + profondeur + " nbr of new lvls = " + countSolution);
			if (profondeur >= from) {
				store(nouveaux);
			}
		}
		System.out.println("#PROFONDEUR = " + profondeur);
		chronoAndTransition.print();
		chronoAndRemExNew.print();
		chronoAndRemNew.print();
		chronoRem.print();
		chronoAlpha.print();
		chronoCountSol.print();
	}

	protected abstract void store(RoBddLowLvl.RoBdd nouveaux);
}
