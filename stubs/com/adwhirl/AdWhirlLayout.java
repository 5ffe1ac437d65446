// Stand-in for the AdWhirl ad mediation SDK's banner layout: a plain empty view, no ads are fetched.
package com.adwhirl;

import android.app.Activity;
import android.view.View;

public class AdWhirlLayout extends View {

	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
	}

	public void killAdsenseAndAdmobWebViewOnDestroy(Activity activity) {
	}

	public void onWindowVisibilityChanged2(int visibility) {
	}
}
