/*
 * Contract for carousel items: each draws itself through a supplied transform and reports its
 * unscaled size.
 */
package com.jalreto.game.engine.objects.caroussel;

import android.graphics.Matrix;

public interface Carouselable {
	public void onRender(Matrix mx);
	public int getWidth();
	public int getHeight();
}
