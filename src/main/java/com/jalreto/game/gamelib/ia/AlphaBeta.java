package com.jalreto.game.gamelib.ia;

import com.jalreto.game.gamelib.TwoTeamsE;

/**
 * Cette classe implémente l'algorithme alphabeta. Pour l'utiliser, il s'agit de l'instancier puis de lancer la méthode process.
 */
public class AlphaBeta<Coup extends CoupInterface> implements Ia<Coup> {
	private MiniMaxAble<Coup> engine ;
	private int max_p ;
	private TwoTeamsE color ;
	CoupContainer<Coup>[] containers ;
	
	/**
	 * Constructeur
	 * @param m le MiniMaxAble qui fournit les informations indispensables à l'algorithme
	 * @param max_p la profondeur (en ply, un coup revient à 2 ply)
	 * @param color la couleur de l'ia
	 */
	public AlphaBeta(MiniMaxAble<Coup> m, int max_p, TwoTeamsE color) {
		engine = m ;
		this.max_p = max_p ;
		this.color = color ;
		// One container per depth level: a node at depth p fills containers[p-1], so a deeper call
		// never overwrites the moves its caller is still looping over.
		containers = new CoupContainer[max_p] ;
		for(int i = 0 ; i < max_p ; i++) {
			containers[i] = new CoupContainer<Coup>() ;
			engine.init(containers[i]) ; // on initialise chaque tableau, une seule fois par ia
		}
	}

	private Coup best_move ;
	
	/** nombre de parcours faits lors d'un budget, intéressant pour le paramétrage d'algorithme */
	public int nbr_parcours ;
	/** nombre de sauts effectués lors d'un budget. Intéressant aussi pour étalonner les algorithmes. */
	public int nbr_coupes ;
	/**
	 * Lance l'algorithme sur la base des paramètres dans la version actuelle de l'engine
	 * @return un véritable objet Coup
	 */
	public Coup process() {
		best_move = null ;
		nbr_parcours = 0 ;
		nbr_coupes = 0 ;
		process(true, max_p, 0, Long.MIN_VALUE, Long.MAX_VALUE) ;
		return best_move ;
	}
	
	/**
	 * Process interne de l'algorithme
	 * @param ia true si c'est au tour de l'ia
	 * @param p profondeur de l'appel
	 * @param revp profondeur max - profondeur  de l'appel pour evaluer la profondeur de la méthode eval
	 * @param alpha alpha interne, ce qu'on upgrade quand on est en phase maximisante
	 * @param beta idem alpha mais pour la minimisation 
	 * @return le score retenu pour ce noeud
	 */
	public long process(boolean ia, int p, int revp, long alpha, long beta) {
		int next_revp = revp + 1 ;
		nbr_parcours ++ ;
		// This is a leaf when the depth is used up or the game is over. revp tells eval how many
		// plies were played to reach it.
		if(p == 0 || engine.ended())
			return engine.eval(color, revp, max_p) ;
		int p2 = p - 1 ; // p2 calculé une seule fois
		boolean not_ia = !ia ; // pareil
		
		boolean better ;
		Coup best = null ;
		long best_score = ia ? Long.MIN_VALUE : Long.MAX_VALUE ;
		long this_eval ;
		
		CoupContainer<Coup> coups = containers[p2] ;
		engine.fill(coups, ia) ;
		for(int coup_index = 0 ; coup_index < coups.n ; coup_index++ ) {
			Coup c = coups.array[coup_index] ;
			engine.simulation(c, ia) ;
			this_eval = process(not_ia, p2, next_revp, alpha, beta) ; // appel récursif au niveau suivant
			// The move is undone right after the recursive call. The cutoffs below return only
			// after this line, so every simulation is paired with a cancel.
			engine.cancel(c) ;
			
			better = false ;
			if(ia) { // déterminer si le coup actuel est meilleur que le précédent (élagage dans le cas d'une minimisation)
				if(best == null || this_eval < best_score) { // si la valeur obtenue est plus petite que le meilleur score, on la retient. Si on trouve un score inférieur à alpha on sort, ce qu'on a là ne vaut rien.
					// A cutoff returns the bound itself, not this_eval, so the parent only learns
					// that this branch is out of its window.
					if(this_eval <= alpha){
						nbr_coupes++ ;
						return alpha ;
					}
					if(beta > this_eval)
						beta = this_eval ;
					better = true ;
				}
			}
			else {	// On est donc en maximisation
				if(best == null || this_eval > best_score) { // si la valeur obtenue est plus grande que le meilleur score, on la retient. Si on trouve un score supérieur à beta, on sort, ce qu'on a là ne vaut rien.
					if(this_eval >= beta) {
						nbr_coupes++ ;
						return beta ;
					}
				if(alpha < this_eval)
					alpha = this_eval ;
					better = true ;
				}
			}
			if(better) {
				best_score = this_eval ;
				best = c ;
			}
		}
		
		// If fill produced no moves (n == 0), the node is scored like a leaf.
		if(best == null)
			return engine.eval(color,revp,max_p) ;
		else  {
			best_move = best ;
			return best_score ;
		}
	}
}
