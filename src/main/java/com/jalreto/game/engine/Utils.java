/*
 * Opens a fixed social web page through an ACTION_VIEW intent, so the system chooses the app that
 * shows it.
 */
package com.jalreto.game.engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Utils {

	private static final String FACEBOOK_PAGE = "http://www.facebook.com/jalreto";

	public static void showFacebookPage(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_PAGE)));
	}
}
