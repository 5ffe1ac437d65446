package com.jalreto.game.DoctorBubbleHalloween;

public class ClassScore {
	private final int score1;

	public ClassScore(int score1) {
		this.score1 = score1;
	}

	/** The best score. */
	public int getScore1() {
		return score1;
	}
}
