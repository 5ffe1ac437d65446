package com.jalreto.game.gamelib.ia;

import com.jalreto.game.gamelib.TwoTeamsE;

/**
 * Parcourable pas à pas
 * le principe est qu'un processeur est créé par niveau et que chacun doit être prêt à reprendre son processus à chaque action de son parent
 */
public class ScheduledAlphaBeta<Coup extends CoupInterface> extends AlphaBeta<Coup> {
	
	MiniMaxAble<Coup> engine ;
	int currentProcessor ;
	int max_p ;
	TwoTeamsE color ; 
	Processor<Coup>[] processors ; // les processeurs. il y'en a max_p +1 car dernier niveau
			
	public ScheduledAlphaBeta(MiniMaxAble<Coup> m, int max_p, TwoTeamsE color) {
		super(m, max_p, color) ;
		this.engine = m ;
		this.max_p = max_p ;
		this.color = color ;
		// There are max_p + 1 levels, with the leaf at index max_p. They are built downward from
		// the leaf because each NodeProcessor links to processors[p+1].
		processors = new Processor[max_p+1] ;
		processors[max_p] = new LiefProcessor<Coup>(this, max_p) ;
		for(int i = max_p -1  ; i > 0 ; i--)
			processors[i] = new NodeProcessor<Coup>(this, i) ;
		processors[0] = new FrontNodeProcessor<Coup>(this,0) ;
	}
	
	// réinitialistion des processeurs et autres paramètres
	public void prepare() {
		nbr_coupes = 0 ;
		nbr_parcours = 0 ;
		currentProcessor = 0 ;
		processors[0].first_reset() ;
	}
	

	// parcours complet en une seule fois
	public synchronized Coup process() {
		prepare() ;
		// A step count never equals -1, so this runs until the root returns.
		schedule(-1) ;
		return best() ; 
	}

	public Coup best() {
		FrontNodeProcessor<Coup> p = (FrontNodeProcessor<Coup>) processors[0] ;
		return p.getBest() ;		
	}

	// enchaîne des étapes de parcours pendant au plus milisecondes ms
	public synchronized boolean schedule(int end, int milisecondes) {
		long t = System.currentTimeMillis() ;
		boolean b = false ;
		// Time is checked only between calls to schedule(end), so a large end can run past the
		// budget.
		while(!b && System.currentTimeMillis() - t < milisecondes)
			b = schedule(end) ;
		return b ;
	}
	
	// exécute au plus end étapes de parcours (-1 : jusqu'à la fin), renvoie true si le parcours est terminé
	public synchronized boolean schedule(int end) {
		int i = 0 ;
		while(true) {
			// currentProcessor is -1 once the root has returned.
			if(currentProcessor == -1 || i == end)
				break ;
			processors[currentProcessor].process() ;
			i++ ;
		}
		return currentProcessor == -1 ;
	}

	public long getScore() {
		return processors[0].score ;
	}
	
	public synchronized void interrupt() {
		int i = currentProcessor ;
		processors[0].best = null ;
		currentProcessor =   -1 ;
		// Cancels from the deepest active level up to the root, undoing simulated moves in reverse
		// order.
		for(;
			i >= 0 ;
			i--)
			processors[i].cancel() ;
	}
}
