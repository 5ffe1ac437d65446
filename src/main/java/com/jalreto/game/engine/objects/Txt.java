/*
 * Text label whose x,y give the center of the text. onRender moves to the top-left corner only
 * while the parent draws. Setting the text, the font size or x re-measures w and h.
 */
package com.jalreto.game.engine.objects;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.jalreto.game.engine.Label;

public abstract class Txt extends Label {

	protected Typeface font;
	public Paint txtPaint;

	/**
	 * Uses txtPaint, which the constructors set before any font is loaded.
	 */
	public void loadFont(String name) {
		font = loadTypeface(name);
		txtPaint.setTypeface(font);
	}

	protected abstract void loadFont(int size);

	protected abstract int getDefaultFontSize();

	public Txt(String str, int x, int y, int size) {
		super.setAutoSize(true);
		txtPaint = getPainter().getFillPaint();
		super.setText(str);
		loadFont(size);
		this.x = x;
		this.y = y;
		// measure runs last, so w and h match the text and font just set.
		measure();
	}

	public Txt(String str, int x, int y) {
		super.setAutoSize(true);
		txtPaint = getPainter().getFillPaint();
		super.setText(str);
		loadFont(getDefaultFontSize());
		this.x = x;
		this.y = y;
		measure();
	}

	public Txt() {
		super.setAutoSize(true);
		txtPaint = getPainter().getFillPaint();
		loadFont(getDefaultFontSize());
		measure();
	}

	public void onRender() {
		// Shifts back by half the size, so w=80 moves x 40 to the left, then restores it so x
		// stays the center.
		x -= (w / 2);
		y -= (h / 2);
		super.onRender();
		x += (w / 2);
		y += (h / 2);
	}

	public void setText(String newText) {
		super.setText(newText);
		measure();
	}

	public void setX(float p) {
		super.setX(p);
		measure();
	}

	public void setFontSize(float pix) {
		txtPaint.setTextSize(pix);
		measure();
	}

	public float getFontSize() {
		return txtPaint.getTextSize();
	}

}
