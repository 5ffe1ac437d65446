// Stand-in for the Google Analytics tracker: logs the page name, sends nothing.
package com.jalreto.game.engine.thirdparty;

import android.util.Log;

public final class GoogleAnalytics {

	public static void track(String page) {
		Log.i("GoogleAnalytics", page);
	}
}
