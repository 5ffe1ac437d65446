/*
 * Pause dialog that slides a panel, title and three buttons in from the left and records which
 * button the player pressed. show() resets the result to NONE, restarts the animation and shows
 * ads. Each onAction() call then advances the animation, moves the buttons and polls them, and the
 * caller reads getResult(). Resume and Menu clear enabled and visible, while Retry clears only
 * enabled. Rendering stops as soon as enabled is false.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;

public class DialogQuit extends GameObject {
	/**
	 * Stays null until show() first runs, so getResult() can return null before that.
	 */
	private EDialogClick clicked;
	/**
	 * Animation progress fed to lerpOvershoot: 0 puts the panel and buttons off-screen to the
	 * left, and 1 puts them at their resting place.
	 */
	private float factor = 0f;
	public boolean enabled = false;
	private Button btnResume = new Button(Game.mBufferCW - LayoutUtils.s(120), Game.mBufferHeight - LayoutUtils.s(290), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_resume), null, App.bmBtnNormal, App.bmBtnDown, null);
	private Button btnRetry;
	private Button btnMenu;

	public DialogQuit() {
		super();
		btnResume.setTextSize(30 * App.multiplier);
		btnRetry = new Button(Game.mBufferCW - LayoutUtils.s(120), Game.mBufferHeight - LayoutUtils.s(220), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_retry), null, App.bmBtnNormal,
				App.bmBtnDown, null);
		btnRetry.setTextSize(30 * App.multiplier);
		btnMenu = new Button(Game.mBufferCW - LayoutUtils.s(120), Game.mBufferHeight - LayoutUtils.s(150), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_menu), null, App.bmBtnNormal,
				App.bmBtnDown, null);
		btnMenu.setTextSize(30 * App.multiplier);
	}	
	
	
	public void onAction() {
		if (enabled) {
		    // advance the slide-in animation
		    if (factor < 1) {
		    	// Fourteen steps give 0.98, the fifteenth gives about 1.05, and the next frame
		    	// clamps it to 1.
		    	factor += 0.07;
		    } else {
		    	factor = 1;	
		    }
			// Each x eases from s(-250) to half a 240-wide button left of centre, so the button
			// ends up horizontally centred.
			btnResume.moveTo((int) MathUtils.lerpOvershoot(LayoutUtils.s(-250), Game.mBufferCW - LayoutUtils.s(120), factor), Game.mBufferHeight - LayoutUtils.s(290));
			btnRetry.moveTo((int) MathUtils.lerpOvershoot(LayoutUtils.s(-250), Game.mBufferCW - LayoutUtils.s(120), factor), Game.mBufferHeight - LayoutUtils.s(220));
			btnMenu.moveTo((int) MathUtils.lerpOvershoot(LayoutUtils.s(-250), Game.mBufferCW - LayoutUtils.s(120), factor), Game.mBufferHeight - LayoutUtils.s(150));
			
			btnResume.onAction();
			if (btnResume.onClick) {
				clicked = EDialogClick.RESUME;
				// Only Resume also hides the ads; Retry and Menu leave them showing.
				enabled = false;
				visible = false;
				Game.hideAds();
			}
			btnRetry.onAction();
			if (btnRetry.onClick) {
				enabled = false;
				clicked = EDialogClick.RETRY;
			}
			btnMenu.onAction();
			if (btnMenu.onClick) {
				clicked = EDialogClick.MENU;
				enabled = false;
				visible = false;
			}
		}
	}
	
	public final EDialogClick getResult() {
		return clicked;
	}

	public void onRender() {
		if (enabled) {
			Game.drawBitmap9(Game.getBitmap(145), (int)MathUtils.lerpOvershoot(LayoutUtils.s(-250),LayoutUtils.s(20), factor), LayoutUtils.s(20),
					Game.mBufferWidth - LayoutUtils.s(40), Game.mBufferHeight - LayoutUtils.s(90), null);
			Game.drawText(Game.getResString(R.string.res_paused), (int)MathUtils.lerpOvershoot(LayoutUtils.s(-250),Game.mBufferCW, factor), LayoutUtils.s(80), App.paintDialogTitle);
			btnResume.onRender();
			btnRetry.onRender();
			btnMenu.onRender();
		}		
	}
	
	public final void show() {
		enabled = true;
		visible = true;
		clicked = EDialogClick.NONE;
		factor = 0;
		Game.showAds();
	}
	
	public final void dissmiss() {
		enabled = false;
		visible = false;
		clicked = EDialogClick.NONE;
		Game.hideAds();
	}	
}
