package com.jalreto.game.engine.objects;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

/** 
 * Un bouton illustré par 2 {@link Bitmap} différents, pouvant se basculer entre eux à chaque clic.<br>
 * Voir {@link Button} pour l'héritage de {@link GameObject}.
 */
public abstract class BtnPress extends GameObject {
	
	/** Contient l'état du bouton. */
	public boolean actif = true;
	
	/** Contient l'image normal du bouton, ou éteint. */
	public Button btn_alive;
	/** Contient l'image du bouton en état normal, ou enfoncé. */
	public Button btn_off;

	/**
	 * Events and drawing are forwarded to this button: btn_alive while actif is true, btn_off
	 * otherwise.
	 */
	Button current;

	/**
	 * Création du bouton illustré.
	 * 
	 * @param btnActif1
	 *            L'image du bouton en état normal ou éteint.
	 * @param btnActif2
	 *            L'image du bouton en état actif ou enfoncé.
	 * @param btnNotActif1
	 *            L'image du bouton en état notActif.
	 * @param btnNotActif2
	 *            L'image du bouton en état over.
	 * @param x
	 *            Position du bouton sur l'axe x.
	 * @param y
	 *            Position du bouton sur l'axe y.
	 */
	public BtnPress(Bitmap btnActif1, Bitmap btnActif2, Bitmap btnNotActif1, Bitmap btnNotActif2, int x, int y) {
		current = btn_alive;
		// Each anonymous Button keeps a back reference set through set(), so a press on either
		// image toggles this object.
		btn_alive = new Button(btnActif1, btnActif2, x, y){
			BtnPress b;
			public Button set(BtnPress b) {
				this.b = b;
				return this;
			}
			@Override
			protected void onPress() {
				b.setOther();
			}}.set(this);
		btn_off = new Button(btnNotActif1, btnNotActif2, x, y){
			BtnPress b;
			public Button set(BtnPress b) {
				this.b = b;
				return this;
			}
			@Override
			protected void onPress() {
				b.setOther();
			}}.set(this);
		actif = true;
		// current must point at the btn_alive built above; the button starts in the active state.
		current = btn_alive;
		// The object's size is taken from the active image only.
		w = btn_alive.w;
		h = btn_alive.h;
	}
	
	/**
	 * Création du bouton illustré.
	 * 
	 * @param btnActif1
	 *            L'image du bouton en état normal ou éteint.
	 * @param btnActif2
	 *            L'image du bouton en état actif ou enfoncé.
	 * @param btnNotActif1
	 *            L'image du bouton en état notActif.
	 * @param btnNotActif2
	 *            L'image du bouton en état over.
	 */
	public BtnPress(byte btnActif1, byte btnActif2, byte btnNotActif1, byte btnNotActif2) {
		this(Game.getBitmap(btnActif1), Game.getBitmap(btnActif2), Game.getBitmap(btnNotActif1), Game.getBitmap(btnNotActif2), 0, 0);
	}

	/**
	 * Création du bouton illustré.
	 * 
	 * @param btnActif1
	 *            L'image du bouton en état normal ou éteint.
	 * @param btnActif2
	 *            L'image du bouton en état actif ou enfoncé.
	 */
	public BtnPress(byte btnActif1, byte btnActif2) {
		// Each state uses the same bitmap for normal and pressed, so only the toggle changes the
		// image.
		this(Game.getBitmap(btnActif1), Game.getBitmap(btnActif1), Game.getBitmap(btnActif2), Game.getBitmap(btnActif2), 0, 0);
	}

	/*******************************************************************************************************************************************************
	 * METHODES LOCALES
	 *******************************************************************************************************************************************************/

	public void setOther() {
		// Flips the state, swaps the displayed button, then notifies the subclass. Both inner
		// buttons call this from onPress.
		actif = !actif;
		if (actif) {
			current = btn_alive;
		} else {
			current = btn_off;
		}
		onChange();
	}

	abstract public void onChange();

	@Override
	public void setX(float x) {
		// Both inner buttons are moved, so the hidden one is already in place when the toggle
		// swaps to it.
		btn_alive.setX(x);
		btn_off.setX(x);
		super.setX(x);
	}

	@Override
	public void setY(float y) {
		btn_alive.setY(y);
		btn_off.setY(y);
		super.setY(y);
	}

	/*******************************************************************************************************************************************************
	 * EVENTS
	 *******************************************************************************************************************************************************/
	@Override
	public void onAction() {
		current.onAction();
	}

	@Override
	public void onRender() {
		current.onRender();
	}
}
