/*
 * Two constants, LEFT and RIGHT, naming one side of a two-way choice.
 */
package com.jalreto.game.DoctorBubbleHalloween;

public enum EDoubleButtonClick {
	LEFT, RIGHT
}
