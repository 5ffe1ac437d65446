package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

/** Un bitmap centré sur x, y, avec sa transparence. */
public class Sprite extends GameObject {

	private Bitmap bitmap;
	private final Paint paint = new Paint();
	private final Matrix matrix = new Matrix();

	public Sprite() {
		paint.setFilterBitmap(Game.getAliasing());
	}

	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public void setBitmap(int id) {
		setBitmap(Game.getBitmap(id));
	}

	public void setBitmap(Bitmap b) {
		bitmap = b;
		// w and h come from the bitmap, so b must not be null.
		w = b.getWidth();
		h = b.getHeight();
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		// Integer halves: an odd width puts the extra pixel right of x.
		matrix.setTranslate(x - w / 2, y - h / 2);
		Game.drawBitmap(bitmap, matrix, paint);
	}

	/** Vrai si le point est sur le bitmap, centré sur x, y. */
	@Override
	public boolean intersectPoint(int px, int py) {
		// Offset by half the size to match the centred drawing in onRender.
		return super.intersectPoint(px + w / 2, py + h / 2);
	}
}
