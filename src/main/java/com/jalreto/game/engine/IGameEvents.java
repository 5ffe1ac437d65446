package com.jalreto.game.engine;

/** Les deux évènements d'une frame : l'action puis l'affichage. */
public interface IGameEvents {
	public void onAction();

	public void onRender();
}
