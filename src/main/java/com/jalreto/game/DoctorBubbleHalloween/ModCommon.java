package com.jalreto.game.DoctorBubbleHalloween;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ModCommon {

	/** Opens the market page of a package (extra parameters may follow the package name). */
	public static void openMarket(Context context, String id) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
	}

	public static void showAbout(Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(R.string.res_about_text).setPositiveButton(android.R.string.ok, null).show();
	}
}
