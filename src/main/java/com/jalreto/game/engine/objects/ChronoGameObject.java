package com.jalreto.game.engine.objects;

import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.gamelib.chronos.Chronometre;

/**
 * Un Chrono est un {@link GameObject} tout comme {@link Txt}, on le récupère
 * depuis un Chronometre.
 */
public class ChronoGameObject extends GameObject {
	protected Chronometre timer;
	protected String str;
	public boolean milis = true;
	public Paint p = new Paint();

	/**
	 * Constructeur
	 * 
	 * @param c
	 *            Chronomètre chrono de base
	 */
	public ChronoGameObject(Chronometre c) {
		timer = c;
	}

	public static String format2(long l) {
		// Pads to two digits; values of 100 or more are printed in full.
		return ((l < 10) ? "0" : "") + l;
	}

	public static String format3(long l) {
		return ((l < 10) ? "00" : ((l < 100) ? "0" : "")) + l;
	}

	/**
	 * Minutes are not wrapped into hours. For example, 3725042 ms gives 62:05:042, or 62:05
	 * without milliseconds.
	 */
	public static String format(boolean milis, long time) {
		long sec = time / 1000;
		long min = sec / 60;
		long milisec = time % 1000;
		sec = sec % 60;
		return min + ":" + format2(sec) + (milis ? ":" + format3(milisec) : "");
	}

	@Override
	public void onAction() {
		long time = timer.getTime();
		str = format(milis, time);
	}

	@Override
	public void onRender() {
		// str stays null until the first onAction, so nothing is drawn before then.
		if (str != null) {
			Game.drawText(str, (int) x, (int) y, p);
		}
	}
}
