package com.jalreto.game.engine;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/** Un texte dont x, y est le coin haut gauche ; avec setAutoSize(true), w et h suivent le texte. */
public class Label extends GameObject {

	/** Les pinceaux d'un texte. */
	public static final class Painter {
		/**
		 * Starts centred, like every default paint; the constructor switches it to LEFT because x
		 * is the left edge.
		 */
		private final Paint fill = getDefaultPaint();

		public Paint getFillPaint() {
			return fill;
		}
	}

	private final Painter painter = new Painter();
	private String text = "";
	private boolean autoSize;

	public Label() {
		painter.fill.setTextAlign(Paint.Align.LEFT);
	}

	/** Un nouveau pinceau de texte blanc, centré sur x. */
	public static Paint getDefaultPaint() {
		Paint p = new Paint();
		p.setAntiAlias(Game.getAliasing());
		p.setColor(Color.WHITE);
		p.setTextAlign(Paint.Align.CENTER);
		return p;
	}

	public Painter getPainter() {
		return painter;
	}

	public void setAutoSize(boolean autoSize) {
		this.autoSize = autoSize;
	}

	public void setText(String text) {
		this.text = text;
		measure();
	}

	public void setSize(int size) {
		painter.fill.setTextSize(size);
		measure();
	}

	/**
	 * Without autoSize, w and h keep whatever was set before.
	 */
	public void measure() {
		if (autoSize) {
			w = (int) painter.fill.measureText(text);
			// ascent is negative, so descent - ascent is the full line height.
			h = (int) (painter.fill.descent() - painter.fill.ascent());
		}
	}

	public Typeface loadTypeface(String name) {
		return Typeface.createFromAsset(Game.getContext().getAssets(), name);
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		// The text is drawn at baseline y - ascent so that y is the top of the text.
		Game.drawText(text, (int) x, (int) (y - painter.fill.ascent()), painter.fill);
	}
}
