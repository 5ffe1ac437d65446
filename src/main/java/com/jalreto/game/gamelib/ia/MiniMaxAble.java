package com.jalreto.game.gamelib.ia;

import com.jalreto.game.gamelib.TwoTeamsE;

/**
 * C'est une interface à implémenter pour que votre moteur puisse accueillir la classe Alphabeta. Vous allez retrouver des méthodes directement dans l'algo.
 */
public interface MiniMaxAble<Coup> {
	/** evalue votre état de jeu. Cet appel est fait sur les feuilles de l'arbre des coups. */
	public long eval(TwoTeamsE color, int i, int total_p) ;
	/** Simule pour l'équipe donné ( ia ) le coup donné. Toujours facile à faire dans vos classes, il s'agit juste de réaliser tout ce que le joueur peut faire pour modifier l'environnement de jeu. */
	public void simulation(Coup c, boolean ia);
	/** annule le coup donné. Exactement le même principe que simulation , l'objet coup est censé contenir toutes les informations indispensables lors du déroulement du jeu pour être annulées. Cette méthode est donc relativement facile à écrire. */
	public void cancel(Coup c);
	/** Remplit le container avec tous les coups possibles du jeu */
	public void fill(CoupContainer<Coup> container, boolean ia);
	/** initialise le container avec autant de donnée que nécessaire. A savoir si votre coup est potentiellement très gros, cette méthode doit instancier et conserver toutes les données nécessaires à son utilisation. 
	 * Par exemple, si dans certains jeux un coup peut comprendre un placement en principe simple et en même temps une véritable modification du plateau, cet objet doit contenir ces 
	 * informations.*/
	public void init(CoupContainer<Coup> container);
	
	
	public String debug() ;
	/**
	 * Called at every node before fill. It must reflect the moves applied by simulation. When it
	 * is true, the node is scored with eval.
	 */
	public boolean ended() ;
}
