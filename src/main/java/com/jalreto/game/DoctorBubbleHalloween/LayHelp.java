/*
 * Shows a full-screen help background with a stroked tips title, as a game object driven through
 * onEnter, per-frame onAction and onRender, then onLeave. The bitmap is loaded in onEnter and
 * freed in onLeave, and the ready flag gates every frame so nothing is drawn before loading or
 * after freeing. rollOut starts a play with an action tag, and onAction turns a finished play into
 * a one-shot done flag that hasDone reports.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.tmp.ManagedBitmap;

public final class LayHelp extends GameObject {
	public ManagedBitmap background;
	private boolean _playing;
	private boolean _done;
	private int _actionTag;
	private boolean ready;

	public LayHelp() {
	}

	public boolean isReady() {
		return ready;
	}

	public int getActionTag() {
		return _actionTag;
	}

	public void rollIn() {

	}

	/**
	 * A call made while a play is already running is ignored, so the first tag is kept until
	 * onAction clears the playing state.
	 */
	public void rollOut(int actionTag) {
		if (!_playing) {
			_actionTag = actionTag;
			_playing = true;
		}
	}

	/**
	 * Reading the flag clears it, so each completion is reported to only one caller.
	 */
	public boolean hasDone() {
		if (_done) {
			_done = false;
			return true;
		} else {
			return false;
		}
	}

	public boolean hasFinish() {
		return false;
	}

	public void onEnter() {
		background = new ManagedBitmap(142);
		ready = true;
		_playing = false;
		_done = false;
		rollIn();
	}

	@Override
	public void onAction() {
		if (ready) {
			if (_playing) {
				if (hasFinish()) {
					_done = true;
					_playing = false;
				} else {
					_done = false;
				}
			}
		}
	}

	@Override
	public void onRender() {
		if (ready) {
			Game.drawBitmap(background.getBitmap());
			UtilsFonts.drawTextStroked(R.string.res_tips, Game.mBufferCW,
					LayoutUtils.s(40), App.paintTitle, App.paintTitleStroke);
		}
	}

	public void onLeave() {
		ready = false;
		background.free();
		System.gc();
	}
}
