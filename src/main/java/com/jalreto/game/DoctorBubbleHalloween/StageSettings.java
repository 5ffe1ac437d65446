/*
 * Shows a settings screen with on/off toggles for sound, antialiasing and vibration, plus an About
 * button. The toggles are rebuilt on each entry and switched once when the current setting is off.
 * Toggle changes are written to Game only when key 0 is released, which also returns to stage 1.
 * The About button goes through call(0) to onCall, which opens the about screen.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Keyboard;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public class StageSettings extends GameStage {

	private UIDoubleButton btnSound;
	private UIDoubleButton btnVibrate;
	private UIDoubleButton btnAliasing;
	private Button btnAbout;

	@Override
	public void onEnter() {
		Game.showAds();

		GoogleAnalytics.track("stage/settings");

		btnSound = new UIDoubleButton(R.string.res_on, R.string.res_off, LayoutUtils.s(150), LayoutUtils.s(150), LayoutUtils.s(140), LayoutUtils.s(40));
		btnAliasing = new UIDoubleButton(R.string.res_on, R.string.res_off, LayoutUtils.s(150), LayoutUtils.s(200), LayoutUtils.s(140), LayoutUtils.s(40));
		btnVibrate = new UIDoubleButton(R.string.res_on, R.string.res_off, LayoutUtils.s(150), LayoutUtils.s(250), LayoutUtils.s(140), LayoutUtils.s(40));
		btnAbout = new Button(Game.mBufferCW - LayoutUtils.s(140), LayoutUtils.s(360), LayoutUtils.s(280), LayoutUtils.s(50), false, Game.getResString(R.string.res_about_btn), null, App.bmBtnNormal, App.bmBtnDown, null);
		btnAbout.setTextSize(30f * App.multiplier);

		// Each toggle starts in its default state and is switched once if the setting is off.
		// onAction then reads LEFT as enabled.
		if (!Game.getSoundEnable()) {
			btnSound.Switch();
		}

		if (!Game.getAliasing()) {
			btnAliasing.Switch();
		}

		if (!Game.getVibrateEnable()) {
			btnVibrate.Switch();
		}

	}

	@Override
	public void onCall(int actionId) {
		if (actionId == 0) {
			ModCommon.showAbout(Game.getContext());
		}
	}

	@Override
	public void onAction() { 
		// All three settings are written only here, together, just before returning to stage 1.
		if (Keyboard.isUp(0)) {
			Game.setSoundEnable(btnSound.getResult() == EDoubleButtonClick.LEFT);
			Game.setAliasing(btnAliasing.getResult() == EDoubleButtonClick.LEFT);
			Game.setVibrateEnable(btnVibrate.getResult() == EDoubleButtonClick.LEFT);
			Game.setStage(1);
		} else {
			btnSound.onAction();
			btnAliasing.onAction();
			btnVibrate.onAction();
			btnAbout.onAction();

			if (btnAbout.onClick) {
				// Goes through call(0) rather than calling ModCommon directly; onCall handles id
				// 0.
				this.call(0);
			}
		}
	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(142));
		// Nine-patch panel behind the three toggle rows.
		Game.drawBitmap9(Game.getBitmap(147), LayoutUtils.s(20), LayoutUtils.s(120), Game.mBufferWidth - LayoutUtils.s(40), LayoutUtils.s(200), null);

		UtilsFonts.drawTextStroked(R.string.res_settings, Game.mBufferCW, LayoutUtils.s(40), App.paintTitle, App.paintTitleStroke);

		btnSound.onRender();
		btnAliasing.onRender();
		btnVibrate.onRender();
		btnAbout.onRender();

		Game.drawText(Game.getResString(R.string.res_sound), LayoutUtils.s(30), LayoutUtils.s(175), App.paintAlignLeft);
		// For the Japanese graphics language, the antialiasing label uses the smaller left-aligned
		// paint.
		Game.drawText(Game.getResString(R.string.res_antialiasing), LayoutUtils.s(30), LayoutUtils.s(225), (App.gfxlang.equals("ja")) ? App.paintAlignLeftSmall : App.paintAlignLeft);
		Game.drawText(Game.getResString(R.string.res_vibration), LayoutUtils.s(30), LayoutUtils.s(275), App.paintAlignLeft);
	}

}
