/*
 * Builds the static list of help entries, each pairing a description string, a title string and a
 * resource number. init must run before items is read, and calling it again replaces the whole
 * list.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import java.util.ArrayList;

public class ManagerHelp {
	public static ArrayList<ClassHelp> items;
	public static final int TIPS = 5;

	public static void init() {
		items = new ArrayList<ClassHelp>();
		// Entries are added in order, so a list index matches the number in the string names, from
		// 0 to 10, and the third argument rises by one per entry, from 55 to 65.
		items.add(new ClassHelp(R.string.help_00_description, R.string.help_00_title, 55));
		items.add(new ClassHelp(R.string.help_01_description, R.string.help_01_title, 56));
		items.add(new ClassHelp(R.string.help_02_description, R.string.help_02_title, 57));
		items.add(new ClassHelp(R.string.help_03_description_replacement, R.string.help_03_title, 58));
		items.add(new ClassHelp(R.string.help_04_description, R.string.help_04_title, 59));
		items.add(new ClassHelp(R.string.help_05_description, R.string.help_05_title, 60));
		items.add(new ClassHelp(R.string.help_06_description, R.string.help_06_title, 61));
		items.add(new ClassHelp(R.string.help_07_description, R.string.help_07_title, 62));
		items.add(new ClassHelp(R.string.help_08_description, R.string.help_08_title, 63));
		items.add(new ClassHelp(R.string.help_09_description, R.string.help_09_title, 64));
		items.add(new ClassHelp(R.string.help_10_description, R.string.help_10_title, 65));
	}
}
