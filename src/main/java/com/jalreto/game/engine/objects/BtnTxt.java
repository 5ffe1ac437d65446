package com.jalreto.game.engine.objects;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.TouchScreen;

/**
 * Un bouton en textuel, possede le style d√©fini par son bitmap, avec un texte
 * par dessus. Voir {@link Txt} pour l'h√©ritage de {@link GameObject}.
 */

public abstract class BtnTxt extends Txt {
	/**
	 * Contient le bitmap associ√© √† l'√©tat originel et d'enfoncement du bouton
	 * (car le bouton peut changer d'√©tat).
	 */
	protected MSprite bg;

	/** Indicateur de l'√©tat du bouton. */
	protected boolean clicked;

	/**
	 * Largeur du bitmap √† afficher de fa√ßon √† ce que la largeur du cadre du
	 * texte soit pas inf√©rieur.
	 */
	protected int w2;

	/**
	 * Hauteur du bitmap √† afficher de fa√ßon √† ce que la hauteur du cadre du
	 * texte soit pas inf√©rieur.
	 */
	protected int h2;

	/**
	 * Cr√©ation d'un bouton textuelle. Sa taille autre que largeur et hauteur 0
	 * sera cal√©e sur la largeur/hauteur d√©finie.
	 * 
	 * @param r
	 *            Selection de la string sous forme de param√®tre du r.java
	 *            associ√©.
	 * @param x
	 *            Position du bouton sur l'axe x.
	 * @param y
	 *            Position du bouton sur l'axe y.
	 * @param w
	 *            Largeur du cadre qui contient le texte.
	 * @param h
	 *            Hauteur du cadre qui contient le texte.
	 * @param size
	 *            Taille de la police de la string contenue.
	 */
	public BtnTxt(int r, int x, int y, int w, int h, int size) {
		this(Game.getResString(r), x, y, w, h, size);
	}

	/**
	 * Cr√©ation d'un bouton textuelle. Sa taille autre que largeur et hauteur 0
	 * sera cal√©e sur la largeur/hauteur d√©finie.
	 * 
	 * @param str
	 *            Texte inscrit dans le bouton.
	 * @param x
	 *            Position du bouton sur l'axe x.
	 * @param y
	 *            Position du bouton sur l'axe y.
	 * @param w
	 *            Largeur du cadre qui contient le texte.
	 * @param h
	 *            Hauteur du cadre qui contient le texte.
	 * @param size
	 *            Taille de la police de la string contenue.
	 */
	public BtnTxt(String str, int x, int y, int w, int h, int size) {
		super(str, x, y, size);
		if (this.h < h) {
			h2 = h;
		} else {
			h2 = this.h;
		}
		if (this.w < w) {
			w2 = w;
		} else {
			w2 = this.w;
		}
		loadBg();
		setBg();
	}

	protected abstract void loadBg();

	protected abstract void setBg();

	protected abstract void setBg2();

	protected abstract void onPress();

	/**
	 * Defini la taille de la police d'√©criture, mais ne change pas les
	 * dimensions du bitmap associ√© au bouton.
	 * 
	 * @param size
	 *            Taille souhait√©e pour l'√©criture.
	 */
	public void setSize(int size) {
		super.setSize(size);
		setBg();
	}

	protected void superRender() {
		super.onRender();
	}

	/**
	 * Affichage du bitmap du bouton (suivant son √©tat), sans affichage de
	 * l'√©criture. Peut √™tre utile si on veut s√©parer son utilisation.
	 */
	public void renderBg() {
		bg.setX(x - bg.w / 2);
		bg.setY(y - bg.h / 2);
		bg.onRender();
	}

	/**
	 * Message √† afficher, sans le bitmap associ√© au bouton. Peut √™tre utile si
	 * on veut s√©parer son utilisation.
	 */
	public void renderText() {
		super.onRender();
	}

	/**
	 * Affiche le bitmap associ√© au bouton, et la chaine √† √©crire.
	 */
	@Override
	public void onRender() {
		renderBg();
		renderText();
	}

	/**
	 * Cette m√©thode s'occupe uniquement de la gestion des √©v√®nements, il faut
	 * donc l'appeler √† chaque instance de son jeu (le plus souvent possible),
	 * pour que l'effet soit le plus fluide possible.
	 */
	@Override
	public void onAction() {
		// Syncroniser X,Y du sprite de fond et ceux du bouton
		float bgox = bg.x;
		float bgoy = bg.y;
		bg.x = x - bg.w / 2;
		bg.y = y - bg.h / 2;

		if ((bgox != bg.x) || (bgoy != bg.y)) {
			if (clicked) {
				setBg2();
			} else {
				setBg();
			}
		}

		bg.onAction();

		// Animation/Action
		if ((TouchScreen.eventDown == true) && (bg.intersectPoint(TouchScreen.x, TouchScreen.y) == true)) {
			setBg2();
			clicked = true;
		} else if (clicked && (TouchScreen.eventUp == true)) {
			setBg();
			clicked = false;
			if (bg.intersectPoint(TouchScreen.x, TouchScreen.y) == true) {
				onPress();
			}
		}
	}
}
