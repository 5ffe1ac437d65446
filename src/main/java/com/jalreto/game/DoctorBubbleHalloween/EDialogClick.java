/*
 * Choices a dialog can report back, with NONE meaning nothing pressed yet.
 */
package com.jalreto.game.DoctorBubbleHalloween;

public enum EDialogClick {
	RESUME, RETRY, MENU, YES, NO, NONE
}
