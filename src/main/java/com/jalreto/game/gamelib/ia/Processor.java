package com.jalreto.game.gamelib.ia;

abstract class Processor<Coup extends CoupInterface> { 

	int p ; // profondeur de ce processeur
	int p2 ; // profondeur du processeur suivant
	int revp ; // profondeur max - p
	int maxp ; // profondeur max
	Coup best ; // best i.e la chose qu'on va renvoyer à la fin
	long score ;
	ScheduledAlphaBeta<Coup> alphabeta ;
	MiniMaxAble<Coup> engine ;
	
	public Processor(ScheduledAlphaBeta<Coup> alphabetax, int p) {
		this.alphabeta = alphabetax ;
		this.engine = alphabetax.engine ;
		this.p = p ;
		p2 = p + 1 ;
		revp = alphabetax.max_p - p ;
		maxp = alphabetax.max_p ;
	}

	abstract void reset(long alpha, long beta) ;
	abstract void first_reset() ;
	abstract void process() ;

	
	/**
	 * Decrementing currentProcessor returns control to the parent. At depth 0 it becomes -1, which
	 * ends schedule.
	 */
	public void return_(long out) {
		alphabeta.currentProcessor-- ;
		score = out ;
	}

	public abstract void cancel() ;
}
