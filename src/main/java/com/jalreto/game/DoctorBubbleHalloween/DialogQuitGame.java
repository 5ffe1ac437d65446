/*
 * Quit-confirmation dialog that slides a panel and three buttons in from the left each frame, then
 * acts on the pressed button itself instead of storing a result. No calls dissmiss(), which also
 * hides the ads shown by show(). Yes calls Game.Quit(). The third button calls
 * MMUSIA.launchBeforeExit and hides the dialog. Nothing is polled or drawn while enabled is false.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.mmusia.MMUSIA;

public class DialogQuitGame extends GameObject {
	/**
	 * Grows by 0.07 per enabled frame up to 1, so the slide-in takes about fifteen frames after
	 * show() resets it.
	 */
	private float factor = 0f;
	public boolean enabled = false;
	private Button btnYes = new Button(Game.mBufferCW - LayoutUtils.s(120), Game.mBufferHeight - LayoutUtils.s(200),
			LayoutUtils.s(110), LayoutUtils.s(40), false, Game.getResString(R.string.res_yes), null, App.bmBtnNormal,
			App.bmBtnDown, null);
	private Button btnNo;
	private Button btnMore;

	public DialogQuitGame() {
		super();
		btnYes.setTextSize(22 * App.multiplier);
		btnNo = new Button(Game.mBufferCW + LayoutUtils.s(10), Game.mBufferHeight - LayoutUtils.s(200),
				LayoutUtils.s(110), LayoutUtils.s(40), false, Game.getResString(R.string.res_no), null,
				App.bmBtnNormal, App.bmBtnDown, null);
		btnNo.setTextSize(22 * App.multiplier);
		btnMore = new Button(Game.mBufferCW - LayoutUtils.s(120), Game.mBufferHeight - LayoutUtils.s(150),
				LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_other), null,
				App.bmBtnNormal, App.bmBtnDown, null);
		btnMore.setTextSize(30 * App.multiplier);
	}

	public void onAction() {
		if (enabled) {
			// advance the slide-in animation
			if (factor < 1) {
				factor += 0.07;
			} else {
				factor = 1;
			}
			// After the animation, No rests at the left slot (centre minus s(120)) and Yes at the
			// right slot (centre plus s(10)), whatever x each was built with.
			btnNo.moveTo(
					(int) MathUtils.lerpOvershoot(LayoutUtils.s(-150), Game.mBufferCW - LayoutUtils.s(120), factor),
					Game.mBufferHeight - LayoutUtils.s(200));
			btnYes.moveTo((int) MathUtils.lerpOvershoot(LayoutUtils.s(-20), Game.mBufferCW + LayoutUtils.s(10), factor),
					Game.mBufferHeight - LayoutUtils.s(200));
			btnMore.moveTo(
					(int) MathUtils.lerpOvershoot(LayoutUtils.s(-150), Game.mBufferCW - LayoutUtils.s(120), factor),
					Game.mBufferHeight - LayoutUtils.s(150));

			btnNo.onAction();
			if (btnNo.onClick) {
				dissmiss();
				enabled = false;
				visible = false;
			}
			btnYes.onAction();
			// Yes leaves visible set and the ads shown, handing control to Game.Quit().
			if (btnYes.onClick) {
				enabled = false;
				Game.Quit();
			}

			btnMore.onAction();
			if (btnMore.onClick) {
				MMUSIA.launchBeforeExit(Game.getContext(), 999999);
				enabled = false;
				visible = false;
			}
		}
	}

	/**
	 * Draws only while enabled, so clearing enabled in onAction hides everything from that frame
	 * on, even where visible stays true.
	 */
	public void onRender() {
		if (enabled) {
			Game.drawBitmap9(Game.getBitmap(145),
					(int) MathUtils.lerpOvershoot(LayoutUtils.s(-250), LayoutUtils.s(20), factor), LayoutUtils.s(20),
					Game.mBufferWidth - LayoutUtils.s(40), Game.mBufferHeight - LayoutUtils.s(90), null);
			Game.drawText(Game.getResString(R.string.res_quit_game),
					(int) MathUtils.lerpOvershoot(LayoutUtils.s(-250), Game.mBufferCW, factor), LayoutUtils.s(80),
					App.paintDialogTitle);
			btnNo.onRender();
			btnYes.onRender();
			btnMore.onRender();
		}
	}

	public final void show() {
		enabled = true;
		visible = true;
		factor = 0;
		Game.showAds();
	}

	public final void dissmiss() {
		enabled = false;
		visible = false;
		Game.hideAds();
	}
}
