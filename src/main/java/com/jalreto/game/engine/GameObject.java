package com.jalreto.game.engine;

/** Un objet du jeu : une position, une taille, et les deux évènements d'une frame. */
public abstract class GameObject implements IGameEvents {

	public float x, y;
	public int w, h;
	public boolean enabled = true;
	public boolean visible;

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getW() {
		return w;
	}

	public int getWidth() {
		return w;
	}

	public int getHeight() {
		return h;
	}

	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Vrai si le point est dans le rectangle de l'objet (x, y en haut à gauche). */
	public boolean intersectPoint(int px, int py) {
		return MathUtils.PtInRect((int) x, (int) y, (int) x + w, (int) y + h, px, py);
	}
}
