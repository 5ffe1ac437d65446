package com.jalreto.game.engine.objects;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.TouchScreen;

/**
 * Un bouton en textuel, possede le style défini par son bitmap, avec un texte
 * par dessus. Voir {@link Txt} pour l'héritage de {@link GameObject}.
 */

public abstract class BtnTxt extends Txt {
	/**
	 * Contient le bitmap associé à l'état originel et d'enfoncement du bouton
	 * (car le bouton peut changer d'état).
	 */
	protected MSprite bg;

	/** Indicateur de l'état du bouton. */
	protected boolean clicked;

	/**
	 * Largeur du bitmap à afficher de façon à ce que la largeur du cadre du
	 * texte soit pas inférieur.
	 */
	protected int w2;

	/**
	 * Hauteur du bitmap à afficher de façon à ce que la hauteur du cadre du
	 * texte soit pas inférieur.
	 */
	protected int h2;

	/**
	 * Création d'un bouton textuelle. Sa taille autre que largeur et hauteur 0
	 * sera calée sur la largeur/hauteur définie.
	 * 
	 * @param r
	 *            Selection de la string sous forme de paramètre du r.java
	 *            associé.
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
	 * Création d'un bouton textuelle. Sa taille autre que largeur et hauteur 0
	 * sera calée sur la largeur/hauteur définie.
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
		// The frame is the larger of the measured text size and the requested w and h; passing 0
		// keeps the text size.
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
		// Order matters: loadBg runs first so that bg exists before setBg. renderBg and onAction
		// also dereference bg.
		loadBg();
		setBg();
	}

	protected abstract void loadBg();

	protected abstract void setBg();

	protected abstract void setBg2();

	protected abstract void onPress();

	/**
	 * Defini la taille de la police d'écriture, mais ne change pas les
	 * dimensions du bitmap associé au bouton.
	 * 
	 * @param size
	 *            Taille souhaitée pour l'écriture.
	 */
	public void setSize(int size) {
		// Changes the font size and reapplies the unpressed background; w2 and h2 are not
		// recomputed.
		super.setSize(size);
		setBg();
	}

	protected void superRender() {
		super.onRender();
	}

	/**
	 * Affichage du bitmap du bouton (suivant son état), sans affichage de
	 * l'écriture. Peut être utile si on veut séparer son utilisation.
	 */
	public void renderBg() {
		// bg is placed by its top-left corner, while the button's x and y are its center.
		bg.setX(x - bg.w / 2);
		bg.setY(y - bg.h / 2);
		bg.onRender();
	}

	/**
	 * Message à afficher, sans le bitmap associé au bouton. Peut être utile si
	 * on veut séparer son utilisation.
	 */
	public void renderText() {
		super.onRender();
	}

	/**
	 * Affiche le bitmap associé au bouton, et la chaine à écrire.
	 */
	@Override
	public void onRender() {
		renderBg();
		renderText();
	}

	/**
	 * Cette méthode s'occupe uniquement de la gestion des évènements, il faut
	 * donc l'appeler à chaque instance de son jeu (le plus souvent possible),
	 * pour que l'effet soit le plus fluide possible.
	 */
	@Override
	public void onAction() {
		// Syncroniser X,Y du sprite de fond et ceux du bouton
		float bgox = bg.x;
		// The old position is kept to detect a move. After a move, the background is reapplied in
		// its current pressed or unpressed state.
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
			// A touch down inside bg shows the pressed image and arms the button.
			setBg2();
			clicked = true;
		} else if (clicked && (TouchScreen.eventUp == true)) {
			// On release the button always returns to normal, but onPress fires only if the touch
			// is still over bg, so sliding off cancels the press.
			setBg();
			clicked = false;
			if (bg.intersectPoint(TouchScreen.x, TouchScreen.y) == true) {
				onPress();
			}
		}
	}
}
