/*
 * Modal choice between the classic and extreme versions of one challenge level. It starts
 * disabled. Once show enables it, each frame polls both buttons. A click stores the mode and the
 * extreme flag in StagePlay's static fields, dismisses the dialog, switches stage and logs the
 * choice. The level that is drawn and logged comes from StagePlay.pack and StagePlay.level, so
 * these must be set before show.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

/** Classic or Extreme for the level chosen in StagePlay.pack and StagePlay.level. */
public class DialogChallenge extends GameObject {

	private Button btnExtreme;
	private Button btnClassic;

	public DialogChallenge() {
		super();
		// Stays inert until show is called, since onAction and onRender both do nothing while
		// disabled.
		enabled = false;
		btnClassic = newButton(R.string.res_classic, 130, 210);
		btnExtreme = newButton(R.string.res_extreme, 131, 280);
	}

	private static Button newButton(int text, int icon, int y) {
		Button button = new Button(Game.mBufferCW - LayoutUtils.s(120), LayoutUtils.s(y), LayoutUtils.s(240), LayoutUtils.s(50), false,
				Game.getResString(text), null, App.bmBtnNormal, App.bmBtnDown, null);
		button.setTextSize(30 * App.multiplier);
		button.setIcon(Game.getBitmap(icon));
		button.setIconPadding((int) (8 * App.multiplier));
		button.setIconAlign(1);
		button.setIconTextAlign(false);
		return button;
	}

	public void onAction() {
		if (enabled) {
			btnClassic.onAction();
			if (btnClassic.onClick) {
				start(false);
			}
			btnExtreme.onAction();
			if (btnExtreme.onClick) {
				start(true);
			}
		}
	}

	private void start(boolean extreme) {
		StagePlay.gameMode = EGameMode.CHALLENGE;
		StagePlay.isExtreme = extreme;
		// dissmiss runs before setStage, so the dialog is already disabled and the ads hidden when
		// the new stage's onEnter runs.
		dissmiss();
		Game.setStage(2);
		GoogleAnalytics.track("challenge/" + (extreme ? "extreme/" : "classic/") + StagePlay.pack + "/" + StagePlay.level);
	}

	public void onRender() {
		if (enabled) {
			Game.drawBitmap9(Game.getBitmap(145), LayoutUtils.s(20), LayoutUtils.s(20),
					Game.mBufferWidth - LayoutUtils.s(40), Game.mBufferHeight - LayoutUtils.s(90), null);
			// The level shown is pack * 100 + level + 1. For example, pack 2 and level 4 give 205.
			Game.drawText(Game.getResString(R.string.res_level).replace("%1s", String.valueOf(StagePlay.pack * 100 + StagePlay.level + 1)), Game.mBufferCW, LayoutUtils.s(110),
					App.paintDialogTitle);
			btnClassic.onRender();
			btnExtreme.onRender();
		}
	}

	public final void show() {
		enabled = true;
		visible = true;
		Game.showAds();
	}

	public final void dissmiss() {
		enabled = false;
		visible = false;
		Game.hideAds();
	}
}
