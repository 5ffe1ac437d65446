package com.jalreto.game.engine;

import android.view.MotionEvent;

import java.util.LinkedList;

/** L'état du doigt pour la frame en cours ; chaque évènement ne dure qu'une frame. */
public final class TouchScreen {

	public static int x, y;
	public static boolean pressed, eventDown, eventMoving, eventUp;

	private static final LinkedList<int[]> events = new LinkedList<int[]>();

	static synchronized void add(int action, int x, int y) {
		if (action == MotionEvent.ACTION_MOVE && !events.isEmpty() && events.getLast()[0] == action)
			events.removeLast();
		events.add(new int[] { action, x, y });
	}

	/** Applique un évènement de la file, au début de chaque frame. */
	static synchronized void next() {
		eventDown = eventMoving = eventUp = false;
		int[] e = events.poll();
		if (e == null)
			return;
		x = e[1];
		y = e[2];
		switch (e[0]) {
		case MotionEvent.ACTION_DOWN:
			eventDown = pressed = true;
			break;
		case MotionEvent.ACTION_MOVE:
			eventMoving = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			eventUp = true;
			pressed = false;
			break;
		}
	}
}
