package com.jalreto.game.engine;

public final class MathUtils {

	/** Interpolation de from à to qui dépasse un peu la cible avant d'y revenir (t de 0 à 1). */
	public static float lerpOvershoot(float from, float to, float t) {
		float s = 1.70158f;
		t -= 1;
		return from + (to - from) * (t * t * ((s + 1) * t + s) + 1);
	}

	public static boolean PtInRect(int left, int top, int right, int bottom, int x, int y) {
		return x >= left && x < right && y >= top && y < bottom;
	}
}
