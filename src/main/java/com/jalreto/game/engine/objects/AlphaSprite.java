package com.jalreto.game.engine.objects;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

/** Permet l'apparition doucereuse d'un {@link GameObject}, pour plus d'information voir {@link GameObject}. */
public class AlphaSprite extends Sprite {

	long delay;
	int max;
	int maxAlpha;
	boolean inAnimation = true;
	long time;
	private boolean setted = false;

	/**
	 * Ouvre le fondu d'entrée d'un sprite sans effet de transparence.<br>
	 */
	public AlphaSprite() {
		this(1000, 0, 0xFF);
	}

	/**
	 * Ouvre le fondu d'entrée d'un sprite avec un effet de transparence.<br>
	 * @param nmilis Durée de l'effet.
	 * @param delay Temps d'attente avant d'effectuer l'effet.
	 * @param _maxAlpha transparence maximum (0 minimun, 255 maximum).
	 */
	public AlphaSprite(int nmilis, int delay, int _maxAlpha) {
		this.delay = delay;
		max = nmilis;
		maxAlpha = _maxAlpha;
		// The fade starts delay milliseconds after construction; until then onAction keeps the
		// sprite hidden.
		time = System.currentTimeMillis() + delay;
		super.setAlpha(0x00);
	}

	public void onAction() {
		if (inAnimation) {
			long now = System.currentTimeMillis();
			int diff = (int) (now - time);
			if (diff < 0) {
				hide();
			} else {
				this.show();
				// Once the duration has passed, the final alpha is set exactly and onAction leaves
				// the sprite alone until resetAnimation.
				if (diff > max) {
					inAnimation = false;
					super.setAlpha(maxAlpha);
				} else {
					// This is a linear ramp in integer arithmetic. With maxAlpha 255 and max 1000,
					// a diff of 500 gives 255*500/1000 = 127.
					super.setAlpha(maxAlpha * diff / max);
				}
			}
			Game.invalidate();
		}
	}
	
	/**
	 * Relance l'effet d'apparition du sprite.
	 */
	public void resetAnimation() {
		inAnimation = true;
		time = System.currentTimeMillis() + delay;
	}

    @Override
    public void setBitmap(int res) {
        super.setBitmap(res);
        setted = true;
    }
    
    @Override
    public void setBitmap(Bitmap b) {
        super.setBitmap(b);
        setted = true;
    }
    
    @Override
	public void onRender() {
        // Nothing is drawn until a bitmap has been given through one of the setBitmap overrides
        // above.
        if (setted) {
            super.onRender();
        }
	}
}
