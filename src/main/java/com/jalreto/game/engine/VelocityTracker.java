/*
 * Keeps timestamped finger points and derives speed from the oldest and newest points kept.
 * addMovement must be called at least once before computeCurrentVelocity, whose result the getters
 * then return.
 */
package com.jalreto.game.engine;

import android.os.SystemClock;

import java.util.LinkedList;

/** Vitesse du doigt sur ses 100 dernières millisecondes. */
public final class VelocityTracker {

	private static final int WINDOW = 100;
	private final LinkedList<long[]> points = new LinkedList<long[]>();
	private float vx, vy;

	public static VelocityTracker obtain() {
		return new VelocityTracker();
	}

	public void addMovement(int x, int y) {
		long now = SystemClock.uptimeMillis();
		points.add(new long[] { now, x, y });
		// Points older than WINDOW are dropped. The newest always stays, since its age is 0.
		while (now - points.getFirst()[0] > WINDOW)
			points.removeFirst();
	}

	/** @param units les vitesses sont en pixels par units millisecondes */
	public void computeCurrentVelocity(int units) {
		long[] first = points.getFirst(), last = points.getLast();
		float dt = last[0] - first[0];
		// For example, 50 px over 25 ms with units 1000 gives 2000 px per second. A single point
		// gives 0.
		vx = dt > 0 ? (last[1] - first[1]) * units / dt : 0;
		vy = dt > 0 ? (last[2] - first[2]) * units / dt : 0;
	}

	public float getXVelocity() {
		return vx;
	}

	public float getYVelocity() {
		return vy;
	}
}
