package com.jalreto.game.engine.thirdparty;

/** Une régie publicitaire suit la vie de l'activité. */
public interface AdLayoutEvent {
	public void onResume();

	public void onPause();
}
