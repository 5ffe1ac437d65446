package com.jalreto.game.engine;

/** Touches relâchées, vraies pendant une frame ; la touche 0 est le retour. */
public final class Keyboard {

	private static int up = -1;
	static int pending = -1;

	public static boolean isUp(int key) {
		return up == key;
	}

	static void next() {
		up = pending;
		pending = -1;
	}
}
