/*
 * Immutable best score for one level key; a better score replaces the whole object.
 */
package com.jalreto.game.DoctorBubbleHalloween;

public class ClassScore {
	private final int bestScore;

	public ClassScore(int bestScore) {
		this.bestScore = bestScore;
	}

	public int getBestScore() {
		return bestScore;
	}
}
