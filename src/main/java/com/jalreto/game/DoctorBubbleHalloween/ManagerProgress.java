/*
 * Reads and writes the player's progress in one private preferences file and mirrors it into App's
 * static fields. load rebuilds maxPack, maxLevel, the unlocked help ids and both score maps from
 * scratch; save writes back only the first three, while each better score is written at once by
 * addScore.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalreto.game.engine.Game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Progress and best scores, kept in the shared preferences. Scores are keyed pack * 1000 + level; survival uses
 * pack -1 and the colour count as level.
 */
public class ManagerProgress {

	private static SharedPreferences getPreferences() {
		return Game.getContext().getSharedPreferences("progress", Context.MODE_PRIVATE);
	}

	public static void load() {
		SharedPreferences prefs = getPreferences();
		App.maxPack = prefs.getInt("maxPack", 0);
		App.maxLevel = prefs.getInt("maxLevel", 0);
		App.unlockedHelp = new ArrayList<Integer>();
		for (String id : TextUtils.split(prefs.getString("help", ""), ","))
			App.unlockedHelp.add(Integer.valueOf(id));
		App.scoresClassic = new HashMap<Integer, ClassScore>();
		App.scoresExtreme = new HashMap<Integer, ClassScore>();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			String key = entry.getKey();
			// Both prefixes are seven characters long, so substring(7) leaves the numeric key:
			// classic2005 gives 2005, pack 2 level 5; keys such as maxPack match neither prefix
			// and are skipped.
			if (key.startsWith("classic"))
				App.scoresClassic.put(Integer.valueOf(key.substring(7)), new ClassScore((Integer) entry.getValue()));
			else if (key.startsWith("extreme"))
				App.scoresExtreme.put(Integer.valueOf(key.substring(7)), new ClassScore((Integer) entry.getValue()));
		}
	}

	public static void save() {
		getPreferences().edit().putInt("maxPack", App.maxPack).putInt("maxLevel", App.maxLevel).putString("help", TextUtils.join(",", App.unlockedHelp)).commit();
	}

	public static void addScoreClassic(int pack, int level, int score) {
		addScore(App.scoresClassic, "classic", pack * 1000 + level, score);
	}

	public static void addScoreExtreme(int pack, int level, int score) {
		addScore(App.scoresExtreme, "extreme", pack * 1000 + level, score);
	}

	private static void addScore(HashMap<Integer, ClassScore> scores, String name, int key, int score) {
		// Only a higher score is kept; an equal or lower one changes neither the map nor the
		// preferences.
		if (!scores.containsKey(key) || scores.get(key).getBestScore() < score) {
			scores.put(key, new ClassScore(score));
			// The preference key is the prefix followed by the number, the form load parses back.
			getPreferences().edit().putInt(name + key, score).commit();
		}
	}
}
