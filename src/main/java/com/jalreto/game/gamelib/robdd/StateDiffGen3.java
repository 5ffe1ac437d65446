/*
 * Computes reachable states breadth-first, with each state set held as an ROBDD. Starting from a
 * state set, each round conjoins the set with every transition relation, removes the variables in
 * toremove_0, and renames the rest with map_1_to_0. It keeps only the states not already in the
 * set. Those new states are merged into the set and, from depth from onward, handed to the
 * subclass's store. The loop ends in the first round that adds nothing. Subclasses must fill
 * transition, start, the maps and toremove_0 before continuer runs.
 */
package com.jalreto.game.gamelib.robdd;

import com.jalreto.game.gamelib.robdd.RoBddLowLvl.RoBdd;
import common.Chrono;

import java.util.HashMap;
import java.util.HashSet;

public abstract class StateDiffGen3 {

	RoBddLowLvl r;
	protected RoBdd[] transition;
	protected RoBdd start;
	protected HashMap<Short,Short> map_0_to_1;
	protected HashMap<Short,Short> map_1_to_0;
	protected HashSet<Short> toremove_0;
	int profondeur;
	/**
	 * Being final and true, every timing branch below always runs.
	 */
	final boolean ccho = true;
	private Chrono chronoAndTransition = new Chrono("and transition", ccho);
	private Chrono chronoAndRemExNew = new Chrono("and ex new", ccho);
	private Chrono chronoAndRemNew  = new Chrono("and new", ccho);
	private Chrono chronoRem  = new Chrono("rem", ccho);
	private Chrono chronoAlpha  = new Chrono("alpha", ccho);
	private Chrono chronoCountSol  = new Chrono("count solution", ccho);

	public StateDiffGen3(RoBddLowLvl r) {
		this.r = r;
	}

	public void continuer(int from) {
		this.profondeur = 0;
		continuer(start, from);
	}

	/**
	 * profondeur is not reset here, so calling this directly continues the depth count from its
	 * current value.
	 */
	public void continuer(final RoBdd initial, final int from) {
		RoBdd state = initial;
		while (true) {
			r.limProf = 8;
			final RoBdd ex_state = state;
			final RoBdd[] nouveaux = new RoBdd[transition.length];
			RoBdd[] nstate = new RoBdd[transition.length];
			for (int i = 0; i < transition.length; i++) {
				if (ccho)
					chronoAndTransition.start();
				nstate[i] = r.and(state, transition[i]);
				if (ccho)
					chronoAndTransition.stop();
				if (ccho)
					chronoRem.start();
				nstate[i] = r.removeVars(nstate[i], toremove_0);
				if (ccho)
					chronoRem.stop();
				if (ccho)
					chronoRem.start();
				nstate[i] = r.alpharename(nstate[i], map_1_to_0);
				if (ccho)
					chronoRem.stop();
				if (ccho)
					chronoAlpha.start();
				nstate[i] = r.alpharename(nstate[i], map_1_to_0);
				if (ccho)
					chronoAlpha.stop();
				// Subtracting ex_state, the set as it was at the start of this round, ensures a
				// state reached earlier is neither counted nor stored again.
				nouveaux[i] = r.and(nstate[i], r.not(ex_state));
			}
			final RoBdd nouveaux_ = r.or(nouveaux);
			// No new state from any transition means the set is closed, so the depth and timings
			// are printed and the search stops.
			if (nouveaux_.equals(r.graph_false)) {
				System.out.println("#PROFONDEUR = " + profondeur);
				if (ccho)
					chronoAndTransition.print();
				if (ccho)
					chronoAndRemExNew.print();
				if (ccho)
					chronoAndRemNew.print();
				if (ccho)
					chronoRem.print();
				if (ccho)
					chronoAlpha.print();
				if (ccho)
					chronoCountSol.print();
				return;
			}
			state = r.or(state, nouveaux_);
			nstate = null;
			profondeur++;
			if (ccho)
				chronoCountSol.start();
			final long countSolution = r.countPath(nouveaux_);
			if (ccho)
				chronoCountSol.stop();
			System.out.println("#profondeur = " + profondeur + " nbr of new lvls = " + countSolution);
			// With from = 3, rounds 1 and 2 only grow state, and store receives the new states of
			// round 3 and every later round.
			if (profondeur >= from) {
				store(nouveaux_);
			}
		}
	}

	abstract protected void store(final RoBdd newStates);

}
