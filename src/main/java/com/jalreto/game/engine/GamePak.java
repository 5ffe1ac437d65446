package com.jalreto.game.engine;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Les ressources du jeu : l'entrée id de l'asset data.pak, à offsets[id], de sizes[id] octets. */
public final class GamePak {

	static int[] offsets, sizes;

	public static InputStream getStream(int id) throws IOException {
		byte[] data = new byte[sizes[id]];
		DataInputStream in = new DataInputStream(Game.getContext().getAssets().open("data.pak"));
		try {
			long skip = offsets[id];
			while (skip > 0)
				skip -= in.skip(skip);
			in.readFully(data);
		} finally {
			in.close();
		}
		return new ByteArrayInputStream(data);
	}
}
