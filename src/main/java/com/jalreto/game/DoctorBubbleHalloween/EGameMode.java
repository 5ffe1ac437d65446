/*
 * Play modes; DialogSurvival stores SURVIVAL in StagePlay.gameMode before starting play.
 */
package com.jalreto.game.DoctorBubbleHalloween;

public enum EGameMode {
	SURVIVAL, CHALLENGE
}
