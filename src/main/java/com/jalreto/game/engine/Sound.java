/*
 * Copies one pak entry to a cache file named after its id, then loads that file into a one-stream
 * SoundPool owned by this instance. play checks the sound setting on every call.
 */
package com.jalreto.game.engine;

import android.media.AudioManager;
import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Un son de data.pak, joué seulement si le son est activé. */
public class Sound {

	private final SoundPool pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	private final int soundId;

	public Sound(int id) {
		File file = new File(Game.getContext().getCacheDir(), "sound" + id);
		try {
			InputStream in = GamePak.getStream(id);
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			out.close();
		} catch (IOException e) {
			// I/O failures become unchecked, so construction fails instead of leaving soundId
			// unassigned.
			throw new RuntimeException(e);
		}
		soundId = pool.load(file.getPath(), 1);
	}

	public void play() {
		if (Game.getSoundEnable())
			pool.play(soundId, 1, 1, 0, 0, 1);
	}
}
