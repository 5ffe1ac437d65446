package com.jalreto.game.engine.objects;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Sprite;

import java.util.LinkedList;

/** Les positions des {@link GameObject} sont automatique. C'est à dire qu'ils ont à l'horizontal ou géré les espacement automatique. On peut empillier des HBox. */
public class HBox extends GameObject {

	LinkedList<GameObject> items = new LinkedList<GameObject>();
	int nbr = 0;
	float totalWidth = 0, originalX, originalY;
	public float maxHeight = 0;
	boolean hasBorder = true;

	/**
	 * Constructeur pour créer un objet HBox
	 */
	public HBox() {
		x = 0;
		w = Game.getBufferWidth();
	}

	/**
	 * permet de supprimer tous les éléments du GameObject.
	 */
	public synchronized void clear() {
		items = new LinkedList<GameObject>();
		nbr = 0;
		totalWidth = 0;
		maxHeight = 0;
	}

	/**
	 * Ajoute un élément à à la liste.
	 * 
	 * @param o
	 *            l'élément à ajouter.
	 * @return L'objet HBox
	 */
	public synchronized HBox add(GameObject o) {
		items.add(o);
		totalWidth += o.w;
		maxHeight = Math.max(o.h, maxHeight);
		nbr++;
		return this;
	}

	/**
	 * Alignes tous les objets par rapport à x,y; cette fonction est
	 * automatiquement appelée lorsque x ou y change.
	 */
	public synchronized void align() {
		originalX = x;
		originalY = y;
		h = (int) maxHeight;
		// With borders, the free width is split into nbr+1 gaps including both edges; without
		// borders, into nbr-1 gaps between items. Width 480 with three items totalling 240 gives
		// gaps of 60 with borders.
		int nspaces = (hasBorder ? nbr + 1 : nbr - 1);
		float space_w = (w - totalWidth) / nspaces;
		float addx = (hasBorder ? x + space_w : x);
		for (GameObject o : items) {
			float ox = addx;
			// Each item is centered vertically within the tallest item.
			float oy = y + (maxHeight - o.h) / 2;
			// These types are positioned by their center, so half their size is added to the
			// top-left slot.
			if ((o instanceof Sprite) || (o instanceof Txt) || (o instanceof Button) || (o instanceof BtnPress)) {
				ox += (o.w / 2);
				oy += (o.h / 2);
			}
			o.setX(ox);
			o.setY(oy);
			addx += o.getW() + space_w;
		}
	}

	@Override
	public synchronized void onAction() {
		for (GameObject o : items) {
			o.onAction();
		}
	}

	@Override
	public synchronized void setX(float x) {
		for (GameObject o : items) {
			// Children keep their offset from the box: they are shifted by the change before
			// this.x is updated.
			o.setX(o.x + x - this.x);
		}
		super.setX(x);
	}

	@Override
	public synchronized void setY(float y) {
		for (GameObject o : items) {
			o.setY(o.y + y - this.y);
		}
		super.setY(y);
	}

	@Override
	public synchronized void onRender() {
		// Layout is redone only when the position changed since the last align; add does not
		// trigger it.
		if (x != originalX || y != originalY) {
			align();
		}
		for (GameObject o : items) {
			o.onRender();
		}
	}

	/**
	 * Aucun espace ne sera réservé aux bords.
	 */
	public synchronized void noBorder() {
		hasBorder = false;
	}
}
