// Stand-in for the maker's MMUSIA cross-promotion service: opens its (empty) more-games activity.
package com.jalreto.mmusia;

import android.content.Context;
import android.content.Intent;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class MMUSIA {

	public static void launchBeforeExit(Context context, int id) {
		context.startActivity(new Intent(context, MMUSIAMoreGamesActivity.class));
	}
}
