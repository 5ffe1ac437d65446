/*
 * Shows a two-button rating dialog. The positive button opens the market page of the app's own
 * package through ModCommon.openMarket, and the negative button only closes the dialog.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AskForRateManager {

	/** Asks the player to rate the game; Rate opens its market page. */
	public static void showAsk4Rate(final Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.res_rate_title).setMessage(R.string.res_rate_text)
				.setPositiveButton(R.string.res_rate_now, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The running app's own package name is the id, so the page opened is
						// always this game's.
						ModCommon.openMarket(context, context.getPackageName());
					}
				}).setNegativeButton(R.string.res_rate_later, null).show();
	}
}
