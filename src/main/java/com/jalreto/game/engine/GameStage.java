package com.jalreto.game.engine;

/** Un écran du jeu, choisi par {@link Game#setStage(int)}. */
public abstract class GameStage implements IGameEvents {

	boolean initialized;

	/** Appelé la première fois que l'écran est affiché. */
	public void onInitialize() {
	}

	public void onEnter() {
	}

	public void onLeave() {
	}

	public void onBackButton() {
	}

	/** Exécuté sur le thread de l'interface (Toasts, dialogues), voir {@link #call(int)}. */
	public void onCall(int id) {
	}

	public final void call(final int id) {
		Game.getContext().runOnUiThread(new Runnable() {
			public void run() {
				onCall(id);
			}
		});
	}
}
