package com.jalreto.game.gamelib.ia;

/** Interface Coup requise par AlphaBeta et ScheduledAlphaBeta. Il faut que cette méthode remette les structures de données de l'objet à zéro. Cet objet est donc obligatoirement un objet réutilisé volontairement, à partir duquel on effectue des set ultérieurs */
public interface CoupInterface {
	/**
	 * Resets this move's data so the same object can be set again by a later fill.
	 */
	public void destroy() ;
}
