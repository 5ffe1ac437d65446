/*
 * Holds the static table of microbe definitions that init builds, with lookups by list index. Each
 * definition carries its index, name, alias and description strings, an animation frame array and
 * two more resource numbers. init must run before getAnims or getMicrobe, since both read the list
 * directly.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import java.util.ArrayList;

public class ManagerItems {
	public static ArrayList<ClassMicrobe> microbes;
	/**
	 * ManagerLevels adds this to a positive bonus code from level data, so bonus n selects entry
	 * 10 + n.
	 */
	public static final int COLOR_COUNT = 10;
	public static final int BONUS_COUNT = 6;

	public static void init() {
		microbes = new ArrayList<ClassMicrobe>();
		// The first argument equals the list position, so index i returns the entry built with i;
		// entries 0 to 9 have four frames and repeat the first frame as the last argument.
		microbes.add(new ClassMicrobe(0, R.string.microbe_0_name, R.string.microbe_0_alias, R.string.microbe_0_description, new int[] { 74, 75, 76, 77 }, 78, 74));
		microbes.add(new ClassMicrobe(1, R.string.microbe_1_name, R.string.microbe_1_alias, R.string.microbe_1_description, new int[] { 79, 80, 81, 82 }, 83, 79));
		microbes.add(new ClassMicrobe(2, R.string.microbe_2_name, R.string.microbe_2_alias, R.string.microbe_2_description, new int[] { 84, 85, 86, 87 }, 88, 84));
		microbes.add(new ClassMicrobe(3, R.string.microbe_3_name, R.string.microbe_3_alias, R.string.microbe_3_description, new int[] { 89, 90, 91, 92 }, 93, 89));
		microbes.add(new ClassMicrobe(4, R.string.microbe_4_name, R.string.microbe_4_alias, R.string.microbe_4_description, new int[] { 94, 95, 96, 97 }, 98, 94));
		microbes.add(new ClassMicrobe(5, R.string.microbe_5_name, R.string.microbe_5_alias, R.string.microbe_5_description, new int[] { 99, 100, 101, 102 }, 103, 99));
		microbes.add(new ClassMicrobe(6, R.string.microbe_6_name, R.string.microbe_6_alias, R.string.microbe_6_description, new int[] { 104, 105, 106, 107 }, 108, 104));
		microbes.add(new ClassMicrobe(7, R.string.microbe_7_name, R.string.microbe_7_alias, R.string.microbe_7_description, new int[] { 109, 110, 111, 112 }, 113, 109));
		microbes.add(new ClassMicrobe(8, R.string.microbe_8_name, R.string.microbe_8_alias, R.string.microbe_8_description, new int[] { 114, 115, 116, 117 }, 118, 114));
		microbes.add(new ClassMicrobe(9, R.string.microbe_9_name, R.string.microbe_9_alias, R.string.microbe_9_description, new int[] { 119, 120, 121, 122 }, 123, 119));
		// Entries 10 to 15 reuse microbe 1's strings and use three identical frames; bonus code 1
		// reaches entry 11 through the COLOR_COUNT offset.
		microbes.add(new ClassMicrobe(10, R.string.microbe_1_name, R.string.microbe_1_alias, R.string.microbe_1_description, new int[] { 67, 67, 67}, 67, 67));
		microbes.add(new ClassMicrobe(11, R.string.microbe_1_name, R.string.microbe_1_alias, R.string.microbe_1_description, new int[] { 68, 68, 68}, 68, 68));
		microbes.add(new ClassMicrobe(12, R.string.microbe_1_name, R.string.microbe_1_alias, R.string.microbe_1_description, new int[] { 69, 69, 69}, 69, 69));
		microbes.add(new ClassMicrobe(13, R.string.microbe_1_name, R.string.microbe_1_alias, R.string.microbe_1_description, new int[] { 70, 70, 70}, 70, 70));
		microbes.add(new ClassMicrobe(14, R.string.microbe_1_name, R.string.microbe_1_alias, R.string.microbe_1_description, new int[] { 71, 71, 71}, 71, 71));
		microbes.add(new ClassMicrobe(15, R.string.microbe_1_name, R.string.microbe_1_alias, R.string.microbe_1_description, new int[] { 72, 72, 72 }, 73, 73));
	}

	/**
	 * Unlike getMicrobe, this does not clamp, so an index at or past the list size throws.
	 */
	public static int[] getAnims(int i) {
		return microbes.get(i).anims;
	}

	/**
	 * Indexes at or past the end fall back to the last entry, so 16 or 20 both return entry 15.
	 */
	public static ClassMicrobe getMicrobe(int i) {
		if (i < microbes.size()) {
			return microbes.get(i);
		} else {
			return microbes.get(microbes.size() - 1);
		}
	}
}
