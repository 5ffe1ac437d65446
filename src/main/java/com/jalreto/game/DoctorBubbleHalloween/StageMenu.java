/*
 * Runs the main menu: three large buttons that slide in from the left, a row of five icon buttons,
 * a mascot sprite and three dialogs. A visible dialog takes all input, checked in the order
 * challenge, survival, quit. Otherwise buttons are polled in a nested chain: a Challenge,
 * Facebook, Share, Stats, Settings or Link click stops later buttons from being polled that frame.
 * Clicks lead to stage changes, dialogs, outside activities or the survival-locked toast through
 * call(0) and onCall.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Utils;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public final class StageMenu extends GameStage {

	private Button btnChallenge;
	private Button btnSurvival;
	private Button btnLink;
	private Button btnFacebook;
	private Button btnShare;
	private Button btnSettings;
	private Button btnStats;
	private Button btnMore;

	private SpriteMicrobe spriteMicrobe;
	/**
	 * Slide-in progress for the large buttons, from 0 up to a clamp at 1.
	 */
	private float factor;

	private DialogSurvival dialogSurvival;
	private DialogChallenge dialogChallenge;
	private DialogQuitGame dialogQuitGame;

	@Override
	public void onInitialize() {
		btnChallenge = new Button(Game.mBufferCW - LayoutUtils.s(120),  LayoutUtils.s(200), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_challenge), null, App.bmBtnNormal, App.bmBtnDown, null);
		btnChallenge.setTextSize(30f * App.multiplier);
		btnSurvival = new Button(Game.mBufferCW - LayoutUtils.s(120), LayoutUtils.s(260), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_survival), null, App.bmBtnNormal, App.bmBtnDown, null);
		btnSurvival.setTextSize(30f * App.multiplier);
		btnMore = new Button(Game.mBufferCW - LayoutUtils.s(120), LayoutUtils.s(320), LayoutUtils.s(240), LayoutUtils.s(50), false, Game.getResString(R.string.res_more), null, App.bmBtnNormal, App.bmBtnDown, null);
		btnMore.setTextSize(30f * App.multiplier);
		btnStats = new Button(LayoutUtils.s(10), Game.mBufferHeight - LayoutUtils.s(83), LayoutUtils.s(57), LayoutUtils.s(57), false, Game.getResString(R.string.res_scores), null, Game.getBitmap(162), Game.getBitmap(163), null);
		btnStats.setNinePatch(false);
		btnFacebook = new Button(LayoutUtils.s(72), Game.mBufferHeight - LayoutUtils.s(83), LayoutUtils.s(57), LayoutUtils.s(57), false, Game.getResString(R.string.res_facebook), null, Game.getBitmap(149), Game.getBitmap(150), null);
		btnFacebook.setNinePatch(false);
		btnShare = new Button(LayoutUtils.s(134), Game.mBufferHeight - LayoutUtils.s(83), LayoutUtils.s(57), LayoutUtils.s(57), false, Game.getResString(R.string.res_share), null, Game.getBitmap(160), Game.getBitmap(161), null);
		btnShare.setNinePatch(false);
		btnSettings = new Button(LayoutUtils.s(197), Game.mBufferHeight - LayoutUtils.s(83), LayoutUtils.s(57), LayoutUtils.s(57), false, Game.getResString(R.string.res_settings), null, Game.getBitmap(158), Game.getBitmap(159), null);
		btnSettings.setNinePatch(false);
		btnLink = new Button(LayoutUtils.s(260), Game.mBufferHeight - LayoutUtils.s(83), LayoutUtils.s(57), LayoutUtils.s(57), false, Game.getResString(R.string.res_link), null, Game.getBitmap(155), null, null);
		btnLink.setNinePatch(false);
		dialogSurvival = new DialogSurvival();
		dialogChallenge = new DialogChallenge();
		dialogQuitGame = new DialogQuitGame();
		spriteMicrobe = new SpriteMicrobe();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.hideAds();
		// Restarts the slide-in on every entry.
		factor = 0;
		// Resets the shared loss streak whenever the menu is shown.
		App.loseStreak = 0;
	}
	
	@Override
	public void onCall(int actionId) {
		if(actionId==0){
        	Toast.makeText(Game.getContext(), R.string.res_survival_locked, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onLeave() {
		super.onLeave();
		// Frees the full-screen background bitmap 143 that onRender draws.
		Game.freeBitmap(143);
		System.gc();
	}

	/**
	 * Back closes the first visible dialog in the order challenge, survival, quit. If none is
	 * visible, it opens the quit dialog.
	 */
	@Override
	public void onBackButton() {
		if (dialogChallenge.isVisible()) {
			dialogChallenge.dissmiss();
		} else if (dialogSurvival.isVisible()) {
			dialogSurvival.dissmiss();
		}else if (dialogQuitGame.isVisible()) {
			dialogQuitGame.dissmiss();
		} else {
			dialogQuitGame.show();
		}
	}

	@Override
	public void onAction() {
		if (dialogChallenge.isVisible()) {
			dialogChallenge.onAction();
		} else if (dialogSurvival.isVisible()) {
			dialogSurvival.onAction();
		}else if (dialogQuitGame.isVisible()) {
			dialogQuitGame.onAction();
		} else {
			spriteMicrobe.onAction();
			// factor rises by 0.07 per frame: after 15 frames it reaches about 1.05, and the next
			// frame clamps it to 1. The overshoot lerp can therefore carry the buttons briefly
			// past their resting x.
			if (factor < 1)
				factor += 0.07;
			else
				factor = 1;
			// Each large button slides from s(150) left of the screen edge to its centred x; only
			// x moves.
			btnChallenge.moveTo((int) MathUtils.lerpOvershoot(-LayoutUtils.s(150), Game.mBufferCW - LayoutUtils.s(120), factor), LayoutUtils.s(200));
			btnSurvival.moveTo((int) MathUtils.lerpOvershoot(-LayoutUtils.s(150), Game.mBufferCW - LayoutUtils.s(120), factor), LayoutUtils.s(260));
			btnMore.moveTo((int) MathUtils.lerpOvershoot(-LayoutUtils.s(150), Game.mBufferCW - LayoutUtils.s(120), factor), LayoutUtils.s(320));
			btnChallenge.onAction();
			if (btnChallenge.onClick) {
				GoogleAnalytics.track("menu/challenge");
				Game.setStage(9);
			} else {
				btnSurvival.onAction();
				if (btnSurvival.onClick) {
					// Survival is locked while no pack beyond the first is reached and maxLevel is
					// under 9. Pack 0 at level 8 gets the toast through call(0); pack 0 at level 9
					// opens the dialog.
					if (App.maxPack <= 0 && App.maxLevel < 9){
						call(0);
					} else {
						GoogleAnalytics.track("menu/survival");
						dialogSurvival.show();
					}
				}

				// This is outside the Survival check, so Facebook and the later buttons are still
				// polled in a frame where Survival was clicked.
				btnFacebook.onAction();
				if (btnFacebook.onClick) {
					GoogleAnalytics.track("menu/facebook");
					Utils.showFacebookPage(Game.getContext());
				} else {
					btnShare.onAction();
					if (btnShare.onClick) {
						GoogleAnalytics.track("menu/share");
						// Each share string has its literal "%1s" replaced with the app name.
						String intentTitle = Game.getResString(R.string.share_title).replace("%1s", Game.getResString(R.string.app_name));
						String urlText = Game.getResString(R.string.share_text).replace("%1s", Game.getResString(R.string.app_name));
						String subject = Game.getResString(R.string.share_subject).replace("%1s", Game.getResString(R.string.app_name));
						// Builds a plain-text send intent and shows it through a chooser titled
						// intentTitle.
						Intent sendIntent = new Intent(Intent.ACTION_SEND, null);
						sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, urlText);
						sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
						sendIntent.setType("text/*");
						Context context = Game.getContext();
						context.startActivity(Intent.createChooser(sendIntent, intentTitle));
					} else {
						btnStats.onAction();
						if (btnStats.onClick) {
							GoogleAnalytics.track("menu/stats");
							Game.setStage(6);
						} else {
							btnSettings.onAction();
							if (btnSettings.onClick) {
								GoogleAnalytics.track("menu/settings");
								Game.setStage(5);
							}else {
								btnLink.onAction();
								if (btnLink.onClick) {
									GoogleAnalytics.track("menu/doctorbubbleclassic");
									// Opens the store page for the given package name, with
									// referrer parameters appended to the id.
									ModCommon.openMarket(Game.getContext(), "com.jalreto.game.DoctorBubble&referrer=utm_source%3DDoctorBubbleHalloween%26utm_medium%3DHome%26utm_campaign%3DIcon");
								}else{
									btnMore.onAction();
									if (btnMore.onClick) {
										GoogleAnalytics.track("menu/more");
										Game.getContext().startActivityForResult(new Intent(Game.getContext(), MMUSIAMoreGamesActivity.class), 0);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onRender() {
		// The background is stretched to the whole buffer.
		Game.drawBitmap(Game.getBitmap(143), 0, 0, Game.mBufferWidth, Game.mBufferHeight);
		btnChallenge.onRender();
		btnSurvival.onRender();
		btnMore.onRender();
		btnFacebook.onRender();
		btnShare.onRender();
		btnStats.onRender();
		btnSettings.onRender();
		btnLink.onRender();
		spriteMicrobe.onRender();

		// Dialogs are drawn last so they appear over the buttons and the sprite.
		dialogChallenge.onRender();
		dialogSurvival.onRender();
		dialogQuitGame.onRender();
	}
}
