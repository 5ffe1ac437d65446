/*
 * Scales a design-size pixel value by App.multiplier, truncating toward zero.
 */
package com.jalreto.game.DoctorBubbleHalloween;

public final class LayoutUtils {
	public static int s(int value) {
		return (int) (value * App.multiplier);
	}
}
