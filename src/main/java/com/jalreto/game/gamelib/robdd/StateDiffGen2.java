package com.jalreto.game.gamelib.robdd;

import common.Chrono;

import java.util.HashMap;
import java.util.HashSet;

/*
un jeu pas de transition ! Des coups possibles 
--> vecteur de transition
*/
public abstract class StateDiffGen2 {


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
	protected RoBddLowLvl.RoBdd[] transition;
	
	public StateDiffGen2(RoBddLowLvl r) {
		this.r = r;
	}

	
	public void continuer(int from) {
		profondeur = 0;
		continuer(start, from);
	}

	public void continuer(RoBddLowLvl.RoBdd initial, int from) {
		
		//creation de map_0_to_1
		if(map_0_to_1 == null){
			map_0_to_1 = new HashMap<Short, Short>();
			for(Short k : map_1_to_0.keySet()){
				Short v = map_1_to_0.get(k);
				map_0_to_1.put(v, k);
			}
		}
		
			// Transitions may never reach an initial state; initial is renamed into next-state
			// variables before it is negated.
			for(int i=0;i<transition.length;i++){
			transition[i] = r.and(
					transition[i],
					r.not(r.alpharename(initial,map_0_to_1)));
		}
		/**
		 * 
		 * start
		 * nouveaux = start;
		 * do
		 */
		RoBddLowLvl.RoBdd state = initial;
		// The transitions are narrowed in place below, so start is cleared and one instance serves
		// one exploration.
		start = null;
		while (true) {

			r.limProf = 8;
			r.limNlink = 2;
			RoBddLowLvl.RoBdd[] nouveaux_calc =  new RoBddLowLvl.RoBdd[transition.length];

			/**
			 * - Calcul pour chaque transition restreinte aux nouveaux les etats calcule pas cette transition.
			 * - ajout de la contrainte : je ne partirai plus de ces nouveaux
			 * calcul des nouveaux
			 */
			for(int i=0;i<transition.length;i++){
				System.out.println("  transition " + i);
				nouveaux_calc[i] =  r.and(state, transition[i]);
				System.out.println("  transition " + i + " remove Vars");
				nouveaux_calc[i] = r.removeVars(
						nouveaux_calc[i],
						toremove_0);

			}
			
			for(int i=0;i<transition.length;i++){
				System.out.println("  transition " + i + " ne partira plus des nouveaux etats");
				/**
				 *  nouvelle condition de transition : je ne partirai plus de ces nouveaux
				 */
				transition[i] = r.and(transition[i], r.not(state));				
			}

			/**
			 * ajout de la contrainte : je ne pointerai plus que vers les nouveaux en dehors
			 * des calculés par moi meme.
			 * */				
			chronoAndRemNew.start();
			for(int i=0;i<transition.length;i++){
				for(int j=0;j<transition.length;j++){
					System.out.println("  transition " + i + " ne pointera plus vers les nouveaux etats calculés par la transition " + j);
					// Each transition is barred from targeting any state newly produced by any
					// transition, so every state is stored at most once.
					transition[i] = r.and(transition[i], r.not(nouveaux_calc[j]));
				}
			}
			chronoAndRemNew.stop();
			
			System.out.println("  Or nouveaux");
			// The or negates the entries of nouveaux_calc in place; the array is dropped
			// afterwards.
			state = r.or(nouveaux_calc);
			nouveaux_calc = null;
			System.gc();
			
			chronoAlpha.start();
			state = r.alpharename(state, map_1_to_0);
			chronoAlpha.stop();
						
			
			//Si l'état actuel est le faux, notre travail est terminé.
			if (state.equals(r.graph_false)) break;

			profondeur++;
			chronoCountSol.start();
			long countSolution = r.countPath(state);
			chronoCountSol.stop();			
			System.out.println("#profondeur = " + profondeur + " nbr of new lvls = " + countSolution);
			//il faut stocker l'état actuel.
			if (profondeur >= from) {
				store(state);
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
