package com.jalreto.game.gamelib.ia;

class NodeProcessor<Coup extends CoupInterface> extends Processor<Coup> { 

	long alpha ;
	long beta ;
	boolean ia ;
	boolean not_ia ;
	long best_score ;
	CoupContainer<Coup> container ;
	int phase ;
	Coup c ;
	int index ;
	Processor<Coup> next ;
	boolean better ;
	
	public NodeProcessor(ScheduledAlphaBeta<Coup> alphabetax, int p) {
		super(alphabetax,p);
		container = new CoupContainer() ;
		engine.init(container) ;
		// The constructor reads processors[p+1], so ScheduledAlphaBeta must build processors from
		// the deepest level up.
		next = p < alphabeta.max_p ? alphabeta.processors[p+1] : null ;
		// Even depths are the ia's turn, starting with the root at depth 0.
		ia = (p % 2 == 0 ? true : false) ;
		not_ia = !ia ;
		first_reset() ;
	}

	public void first_reset() {
		reset(Long.MIN_VALUE, Long.MAX_VALUE) ;
	}
	
	public void reset(long alpha, long beta) { // on ne rappelle pas le constructeur : reset permet de réutiliser le processeur
		phase = 1 ;
		this.alpha = alpha ;
		this.beta = beta ;
	}

	/**
	 * Each call runs one step. Phase 1 generates moves. Phase 2 simulates the next move and hands
	 * control to the child. Phase 3 reads the child's score and undoes the move. Phase 100 returns
	 * the result.
	 */
	public void process() {
		switch(phase) {
		case 1 : init() ; break ;
		case 2 : loop_0() ; break ;
		case 3 : loop_1() ; break ;
		case 100 :  end() ; break ;
		}
	}

	public void init() {
		if(engine.ended()) {
			// This node has ended, so it returns at once. return_ moves control back to the
			// parent.
			long out = engine.eval(alphabeta.color, revp, maxp) ;
			return_(out) ;
			return ;
		}
		best = null ;
		engine.fill(container, ia) ;
		best_score = ia ? Long.MIN_VALUE : Long.MAX_VALUE ;
		index = 0 ;
		phase++ ;
	}
	
	public void cancel() {
		// Only in phase 3 is a move simulated and not yet cancelled.
		if(phase == 3)
			engine.cancel(c) ;
	}

	public void loop_0() {
		if(index >= container.n)
			phase = 100 ;
		else {
			c = container.array[index] ;
			engine.simulation(c, ia) ;
			alphabeta.nbr_parcours++ ;
			// Moving currentProcessor down one level makes the scheduler run the child next, with
			// the child reset to this node's current window.
			alphabeta.currentProcessor++ ;
			next.reset(alpha, beta) ; 
			phase++ ;
		}
	}

	public void loop_1() {
		long this_eval ;
		engine.cancel(c) ;
		better = false ;
		
		// score renvoyé par le processeur du niveau suivant
		this_eval = next.score ;
		if(ia) {
			if(best == null || this_eval < best_score) { // si la valeur obtenue est plus petite que le meilleur score, on la retient.
				if(this_eval <= alpha) { // si elle <= alpha, on coupe et on renvoie alpha
					alphabeta.nbr_coupes++ ;
					return_(alpha) ;
					return ;
				}
				if(beta > this_eval)
					beta = this_eval ;
				better = true ;
			}
		}
		else {	// On est donc en maximisation
			if(best == null || this_eval > best_score) { // si la valeur obtenue est plus grande que le meilleur score, on la retient.
				if(this_eval >= beta) { // si elle >= beta, on coupe et on renvoie beta
					alphabeta.nbr_coupes++ ;
					return_(beta) ;
					return ;
				}
				if(alpha < this_eval)
					alpha = this_eval ;
				better = true;
			}
		}
		if(better) {
			best_score = this_eval ;
			best = c ;
		}
		index++ ;
		// Back to phase 2 for the next move.
		phase -- ;
	}
	
	public void end() {
		// If there were no moves, the node is scored like a leaf.
		if(best == null)
			 return_(engine.eval(alphabeta.color,revp,maxp)) ;
		else 
			 return_(best_score) ;
	}
}
