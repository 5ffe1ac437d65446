package com.jalreto.game.engine.tmp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalreto.game.engine.GamePak;

import java.io.IOException;

/** Un bitmap de data.pak décodé pour son propriétaire seul, libéré par {@link #free()}. */
public class ManagedBitmap {

	private Bitmap bitmap;

	public ManagedBitmap(int id) {
		try {
			bitmap = BitmapFactory.decodeStream(GamePak.getStream(id));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void free() {
		bitmap.recycle();
		bitmap = null;
	}
}
