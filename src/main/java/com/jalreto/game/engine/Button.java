package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Un bouton des écrans, x, y en haut à gauche : onClick est vrai pendant la frame où le doigt se lève sur le
 * bouton actif où il s'était posé. Les fonds s'étirent en neuf morceaux, sauf après setNinePatch(false).
 */
public class Button extends GameObject {

	public boolean onClick;
	private boolean down;
	private boolean selected;
	private boolean ninePatch = true;
	private String text;
	private final Paint paint = Label.getDefaultPaint();
	private Bitmap icon;
	private int iconPadding, iconAlign;
	private boolean iconTextAlign;
	private Bitmap bgNormal, bgPressed, bgSelected, bgDisabled;

	public Button(int x, int y, int w, int h, boolean selected, String text, Bitmap icon, Bitmap normal, Bitmap pressed, Bitmap sel) {
		this(x, y, w, h, selected, text, icon, normal, pressed, sel, null);
	}

	/**
	 * @param selected le bouton montre le fond sel
	 * @param disabled le fond montré quand enabled est faux
	 */
	public Button(int x, int y, int w, int h, boolean selected, String text, Bitmap icon, Bitmap normal, Bitmap pressed, Bitmap sel, Bitmap disabled) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.selected = selected;
		this.text = text;
		this.icon = icon;
		setBackgrounds(normal, pressed, sel, disabled);
	}

	public void setBackgrounds(Bitmap normal, Bitmap pressed, Bitmap sel, Bitmap disabled) {
		bgNormal = normal;
		bgPressed = pressed;
		bgSelected = sel;
		bgDisabled = disabled;
	}

	public void setTextSize(float size) {
		paint.setTextSize(size);
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setIconPadding(int padding) {
		iconPadding = padding;
	}

	/** @param align 1 : icône à gauche, sinon à droite */
	public void setIconAlign(int align) {
		iconAlign = align;
	}

	/** @param b le texte se centre dans la place laissée par l'icône */
	public void setIconTextAlign(boolean b) {
		iconTextAlign = b;
	}

	public void setNinePatch(boolean b) {
		ninePatch = b;
	}

	public void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void onAction() {
		onClick = false;
		if (!enabled) {
			down = false;
		} else if (TouchScreen.eventDown) {
			down = intersectPoint(TouchScreen.x, TouchScreen.y);
		} else if (TouchScreen.eventUp) {
			onClick = down && intersectPoint(TouchScreen.x, TouchScreen.y);
			down = false;
		}
	}

	@Override
	public void onRender() {
		Bitmap bg = bgNormal;
		if (!enabled && bgDisabled != null)
			bg = bgDisabled;
		else if (down && bgPressed != null)
			bg = bgPressed;
		else if (selected && bgSelected != null)
			bg = bgSelected;
		if (bg != null) {
			if (ninePatch)
				Game.drawBitmap9(bg, (int) x, (int) y, w, h, null);
			else
				Game.drawBitmap(bg, (int) x, (int) y, w, h);
		}
		int tx = (int) x + w / 2;
		if (icon != null) {
			int iw = icon.getWidth() + iconPadding;
			Game.drawBitmap(icon, iconAlign == 1 ? (int) x + iconPadding : (int) x + w - iw, (int) y + (h - icon.getHeight()) / 2);
			if (iconTextAlign)
				tx += iconAlign == 1 ? iw / 2 : -iw / 2;
		}
		if (text != null)
			Game.drawText(text, tx, (int) (y + h / 2 - (paint.ascent() + paint.descent()) / 2), paint);
	}
}
