package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.GamePak;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagerLevels {
	public final static int PACKS = 6;
	public final static int previousMAX = 4;

	private static int[] packs;
	public static int[] packSizes;

	static {
		// Pack index 0 to 5 maps to a pak resource. Keep the length in step with PACKS.
		packs = new int[] { 169, 170, 171, 172, 173, 174 };
	}

	/**
	 * Get a level from our JSONed pbm-like data.
	 * Return null if an exception occurs before the grid is allocated.
	 * 
	 * @param pack
	 *            The number of a pack
	 * @param level
	 *            The number of a level in a pack
	 * @return The level grid, indexed [x][y]
	 */
	public static int[][] getLevel(int pack, int level) {
		// If a failure comes after the grid is allocated, a partly filled grid of zeros is
		// returned instead of null.
		int[][] result = null;
		try {
			InputStream is = GamePak.getStream(packs[pack]);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);

			StringBuilder sb = new StringBuilder();

			String line;

			// Lines are joined without separators. That is harmless for JSON structure.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			int[] dimension = new int[2];

			JSONObject DataGlobal;
			DataGlobal = new JSONObject(sb.toString());
			JSONArray levels = DataGlobal.getJSONArray("levels");
			JSONObject myMap = levels.getJSONObject(level);
			dimension[0] = myMap.getInt("maxx");
			dimension[1] = myMap.getInt("maxy");

			result = new int[dimension[0]][dimension[1]];

			JSONArray items = myMap.getJSONArray("items");

			int[] data = new int[dimension[0] * dimension[1]];
			// items needs at least maxx*maxy values, otherwise a JSONException is caught and the
			// grid stays partly filled.
			for (int i = 0; i < dimension[0] * dimension[1]; i++) {
				int ib = items.getInt(i);
				// Low 16 bits hold the block, high bits the bonus. The arithmetic shift keeps the
				// sign, so a negative item gives a negative bonus and an empty cell (-1). E.g.
				// 0x00020003: block 3, bonus 2, giving 12 in extreme mode and 3 otherwise.
				int bloc = ib & 0xFFFF;
				int bonus = ib >> 16;
				if (bonus > 0) {
					if (StagePlay.isExtreme) {
						// Bonus are located in ressources starting at index 10
						data[i] = bonus + ManagerItems.COLOR_COUNT;
					} else {
						data[i] = bloc;
					}
				} else if (bonus == 0) {
					data[i] = bloc;
				} else {
					data[i] = -1;
				}
			}

			// Items are stored row by row and transposed into [x][y]. With maxx 3, item 4 lands at
			// [1][1].
			for (int j = 0; j < dimension[1]; j++) {
				for (int i = 0; i < dimension[0]; i++) {
					result[i][j] = data[j * dimension[0] + i];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static int getPackCount() {
		return packs.length;
	}

	/**
	 * Get how many level there are into a pack.
	 * May be a little long operation
	 * Return 0 if an exception occurs
	 * 
	 * @param pack
	 *            The pack number
	 * @return The size of a pack
	 */
	public static int getPackSize(int pack) {
		int levelCount = 0;

		if (packSizes == null)
			packSizes = new int[getPackCount()];

		try {
			// Zero means not cached yet, so a pack with no levels is reread on every call.
			if (packSizes[pack] == 0) {
				InputStream is = GamePak.getStream(packs[pack]);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);

				StringBuilder sb = new StringBuilder();

				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}

				JSONObject DataGlobal;
				DataGlobal = new JSONObject(sb.toString());
				JSONArray levels = DataGlobal.getJSONArray("levels");
				levelCount = levels.length();
				packSizes[pack] = levelCount;
			} else {
				levelCount = packSizes[pack];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return levelCount;
	}

	/**
	 * Verify if a specific level is unlocked
	 * 
	 * @param pack
	 * @param level
	 * @return true if unlocked
	 */
	public static boolean isUnlocked(int pack, int level) {
		// Every level of an earlier pack is open. In pack maxPack, levels up to maxLevel inclusive
		// are open.
		return pack < App.maxPack || (pack == App.maxPack && App.maxLevel >= level);
	}

	/**
	 * Verify if a specific pack is unlocked
	 * 
	 * @param pack
	 * @return true if unlocked
	 */
	public static boolean isUnlocked(int pack) {
		return pack <= App.maxPack;
	}
}
