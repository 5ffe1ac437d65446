package com.jalreto.game.engine.objects;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.TouchScreen;

/**
 * Les boutons sont des {@link GameObject}, tout comme {@link Sprite}, ils
 * héritent les caractéristiques et extension propres. Ils sont identiques, aux
 * {@link Sprite}, sauf qu'ils executent du code quant ils sont cliqués (les
 * images peuvent changer quant au clic).
 */
public abstract class Button extends GameObject {

	/**
	 * True between a touch down on the button and the next touch up.
	 */
	boolean down;
	Paint paint;
	Matrix matrix;
	Bitmap bitmap, b_actif;
	Bitmap current_bitmap;
	float scale = 1.0f;

	/**
	 * Création du bouton.
	 * 
	 * @param bitmap
	 *            Bitmap à afficher.
	 */
	public Button(int bitmap, int bitmap_actif) {
		this(Game.getBitmap(bitmap), Game.getBitmap(bitmap_actif), 0, 0);
	}

	/**
	 * Création du bouton.
	 * 
	 * @param bitmap
	 *            Bitmap à afficher.
	 */
	public Button(int bitmap, int bitmap_actif, int x, int y) {
		this(Game.getBitmap(bitmap), Game.getBitmap(bitmap_actif), x, y);
	}

	/**
	 * Création du bouton.
	 * 
	 * @param bitmap
	 *            Bitmap à afficher.
	 */
	public Button(Bitmap bitmap, Bitmap bitmap_actif) {
		this(bitmap, bitmap_actif, 0, 0);
	}

	/**
	 * Création du bouton.
	 * 
	 * @param bitmap
	 *            Bitmap à afficher.
	 */
	public Button(Bitmap bitmap, int x, int y) {
		this(bitmap, bitmap, x, y);
	}

	/**
	 * Création du bouton.
	 * 
	 * @param bitmap
	 *            Bitmap à afficher.
	 */
	public Button(Bitmap bitmap, Bitmap bitmap_actif, int x, int y) {
		this.bitmap = bitmap;
		this.b_actif = bitmap_actif;
		current_bitmap = bitmap;
		paint = new Paint();
		paint.setAntiAlias(Game.getAliasing());
		this.x = x;
		this.y = y;
		w = bitmap.getWidth();
		h = bitmap.getHeight();
		resetMatrix();
	}

	/**
	 * Hit test on the box centered on x, y, using the current scaled w and h.
	 */
	private boolean touch() {
		return (MathUtils.PtInRect((int) (x - w / 2), (int) (y - h / 2), (int) (x + w / 2), (int) (y + h / 2), TouchScreen.x,
				TouchScreen.y));
	}

	@Override
	public void onAction() {
		if (TouchScreen.eventDown && touch()) {
			current_bitmap = b_actif;
			Game.invalidate();
			down = true;
		}
		// Any touch up after a press restores the normal image; onPress runs only when the release
		// is also inside the button.
		if (TouchScreen.eventUp && down) {
			down = false;
			current_bitmap = bitmap;
			if (touch()) {
				onPress();
				Game.invalidate();
				down = false;
			}
		}
	}

	/**
	 * Scales first, then moves the top-left to the center minus half the size. For example, x 100
	 * and w 40 give a left edge at 80.
	 */
	private void resetMatrix() {
		matrix = new Matrix();
		matrix.preScale(scale, scale);
		matrix.postTranslate(x - (w / 2), y - (h / 2));
	}

	public void setX(float p) {
		super.setX(p);
		resetMatrix();
	}

	public void setY(float p) {
		super.setY(p);
		resetMatrix();
	}

	/**
	 * Permet de modifier la taille du bitmap d'un bouton.
	 * 
	 * @param scale
	 *            Facteur d'agrandissement.
	 */
	public void scale(float scale) {
		this.scale = scale;
		// The size is derived from the normal bitmap even when the active one differs.
		h = (int) (bitmap.getHeight() * scale);
		w = (int) (bitmap.getWidth() * scale);
		resetMatrix();
	}

	/**
	 * Si on clique sur le bouton, alors ceci est exécuté, il faut donc donner
	 * le code qui doit exécuter lors du clic.
	 */
	abstract protected void onPress();

	@Override
	public void onRender() {
		Game.drawBitmap(current_bitmap, matrix, paint);
	}

	/** {@inheritDoc} **/
	@Override
	public int getWidth() {
		// Returns the unscaled size of the image currently shown, which can differ from w and h
		// after scale().
		return current_bitmap.getWidth();
	}

	/** {@inheritDoc} **/
	@Override
	public int getHeight() {
		return current_bitmap.getHeight();
	}

}
