/*
 * Immutable help entry of int ids. Text and title are looked up as strings on every call, which
 * needs a live Game activity.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Game;

public class ClassHelp {
	public final int text, title, image;

	public ClassHelp(int text, int title, int image) {
		this.text = text;
		this.title = title;
		this.image = image;
	}

	public String getText() {
		return Game.getResString(text);
	}

	public String getTitle() {
		return Game.getResString(title);
	}

	public int getImage() {
		return image;
	}
}
