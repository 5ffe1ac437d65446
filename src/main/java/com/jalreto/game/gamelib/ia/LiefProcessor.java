/*
 * Last level of the stepped search: each process call scores the position with eval and hands it
 * back through return_, resuming the parent.
 */
package com.jalreto.game.gamelib.ia;

class LiefProcessor<Coup extends CoupInterface> extends Processor<Coup> { 

	public LiefProcessor(ScheduledAlphaBeta<Coup> alphabetax, int p) {
		super(alphabetax, p);
	}

	void reset(long alpha, long beta) {
	}

	void first_reset() {
	}

	void process() {
		long out = engine.eval(alphabeta.color, p, maxp) ;
		return_(out) ;
	}

	public void cancel() {
	}
}
