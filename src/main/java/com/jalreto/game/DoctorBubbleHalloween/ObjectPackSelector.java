/*
 * Shows the level packs as a horizontal strip of scrolling lists, holding only the current pack
 * and its two neighbours at once. gotoPack rebuilds that trio and align places them sepPacks apart
 * around ox; each LevelPack draws its rows, reads lock state and best scores per level, and turns
 * a tap into the locked notice or the play dialog.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.objects.packSelector.Pack;
import com.jalreto.game.engine.objects.packSelector.PackSelector;

/**
 * The packs of levels side by side. A tap on an unlocked level opens the challenge dialog; in stats mode each
 * level shows its best scores and the selector opens at StageStats.currentPack/currentLevel.
 */
public class ObjectPackSelector extends PackSelector<ObjectPackSelector.LevelPack> {

	public int startY;
	private final boolean stats;

	public ObjectPackSelector(int packs, int startY, boolean stats) {
		super(packs);
		this.startY = startY;
		this.stats = stats;
		if (stats) {
			// The pack is loaded first because gotoLvl scrolls pack1.
			gotoPack(StageStats.currentPack);
			gotoLvl(StageStats.currentLevel);
		} else {
			gotoPack(0);
		}
	}

	/** Loads the packs again, for a new state of progress. */
	public void resetAll() {
		// Rebuilding the current trio gives fresh LevelPack objects with new lock and score
		// arrays.
		gotoPack(pack1.packIndice);
	}

	public void align() {
		if (pack0 != null)
			pack0.x = ox - sepPacks;
		pack1.x = ox;
		if (pack2 != null)
			pack2.x = ox + sepPacks;
	}

	public void gotoPack(int pack) {
		// loadpack returns null before the first or after the last pack, so pack0 and pack2 may be
		// absent.
		pack0 = loadpack(pack - 1);
		pack1 = loadpack(pack);
		pack2 = loadpack(pack + 1);
		align();
	}

	public void gotoLvl(int level) {
		// Level 0 gives the constructor's starting scroll, -minY - startY; each further level adds
		// one row height.
		pack1._scrollY = level * pack1.sizeItemY - pack1.minY - startY;
		pack1.align();
	}

	@Override
	protected LevelPack loadpack(int idx) {
		return idx < 0 || idx >= nPacks ? null : new LevelPack(idx);
	}

	public class LevelPack extends Pack {

		private boolean[] locked;
		private String[] scores;

		public LevelPack(int pack) {
			super(ManagerLevels.getPackSize(pack));
			packIndice = pack;
			startY = ObjectPackSelector.this.startY;
			sizeItemY = LayoutUtils.s(50);
			_scrollY = -minY - startY;
			locked = new boolean[nLvls];
			scores = new String[nLvls];
		}

		@Override
		protected Bitmap getBg() {
			return null;
		}

		@Override
		protected Bitmap getBgStable() {
			return Game.getBitmap(142);
		}

		@Override
		protected void drawTitle() {
			Game.drawText(Game.getResString(R.string.res_pack).replace("%1s", String.valueOf(packIndice + 1)), (int) x + sepPacks / 2, startY + titleTxtY, App.paintDialogTitle);
		}

		@Override
		protected void load(int level) {
			if (stats)
				return;
			if (locked[level]) {
				// call(0) runs the selecting stage's onCall on the UI thread.
				StageLevelSelect.instance.call(0);
			} else {
				// The chosen pack and level are stored on StagePlay before the dialog opens, for
				// the play stage to read.
				StagePlay.pack = packIndice;
				StagePlay.level = level;
				StageLevelSelect.dialogChallenge.show();
			}
		}

		@Override
		protected void loadInfos(int i) {
			locked[i] = !ManagerLevels.isUnlocked(packIndice, i);
			ClassScore classic = App.scoresClassic.get(packIndice * 1000 + i);
			ClassScore extreme = App.scoresExtreme.get(packIndice * 1000 + i);
			// The text reads classic best / extreme best, with - for a mode not yet scored, e.g.
			// 120 / -.
			scores[i] = (classic == null ? "-" : String.valueOf(classic.getBestScore())) + " / " + (extreme == null ? "-" : String.valueOf(extreme.getBestScore()));
		}

		@Override
		protected void show(int i, float y, float yEnd) {
			int left = (int) x + LayoutUtils.s(5);
			int width = sepPacks - LayoutUtils.s(10);
			int top = (int) y + LayoutUtils.s(3);
			int height = (int) (yEnd - y) - LayoutUtils.s(6);
			Game.drawBitmap9(Game.getBitmap(147), left, top, width, height, null);
			// Displayed numbers are packIndice * 100 + i + 1, so index 4 of pack 1 shows 105.
			Game.drawText(Game.getResString(R.string.res_level).replace("%1s", String.valueOf(packIndice * 100 + i + 1)), left + LayoutUtils.s(10), top + height * 2 / 3, App.paintAlignLeft);
			// A locked level shows a lock icon near the right edge; scores appear only for
			// unlocked levels in stats mode.
			if (locked[i])
				Game.drawBitmap(Game.getBitmap(132), left + width - LayoutUtils.s(40), top + (height - LayoutUtils.s(32)) / 2, LayoutUtils.s(32), LayoutUtils.s(32));
			else if (stats)
				Game.drawText(scores[i], left + width / 2 + LayoutUtils.s(20), top + height * 2 / 3, App.paintAlignLeftSmall);
		}
	}
}
