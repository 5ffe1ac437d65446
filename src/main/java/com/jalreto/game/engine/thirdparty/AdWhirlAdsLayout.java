/*
 * Builds a full-width ad view whose height and ad settings come from the game's parameters, and
 * holds it inside this layout. Pause detaches it, resume reattaches it, and visibility changes are
 * passed on to it.
 */
package com.jalreto.game.engine.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;
import com.adwhirl.adapters.AdWhirlAdapter;
import com.jalreto.game.engine.AppParameters;
import com.jalreto.game.engine.Game;

public final class AdWhirlAdsLayout extends LinearLayout implements AdLayoutEvent {
	private AdWhirlLayout adWhirlLayout;
	private LinearLayout.LayoutParams mParams;

	public AdWhirlAdsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		AppParameters ap = Game.getParameters();
		float ds = getResources().getDisplayMetrics().density;
		// Height converts dip to pixels. For example, 50 dip at density 1.5 gives 75 px, truncated
		// by the int cast.
		mParams = new LayoutParams(LayoutParams.FILL_PARENT, (int) (ap.ADWHIRL_DIP_HEIGHT * ds));
		AdWhirlAdapter.setGoogleAdSenseCompanyName(ap.GGADS_COMPANY_NAME);
		AdWhirlAdapter.setGoogleAdSenseAppName(ap.GGADS_APP_NAME);
		AdWhirlAdapter.setGoogleAdSenseChannel(ap.GGADS_CHANNEL_ID);
		AdWhirlAdapter.setGoogleAdSenseExpandDirection(ap.GGADS_EXPAND_DIRECTION);

		AdWhirlTargeting.setKeywords(ap.GGADS_KEYWORDS);
		// The cast requires the context to be an Activity, otherwise construction throws
		// ClassCastException.
		adWhirlLayout = new AdWhirlLayout((Activity) context, ap.ADWHIRL_ID);
		addView(adWhirlLayout, mParams);
	}

	public AdWhirlAdsLayout(Context context) {
		this(context, null);
	}

	@Override
	public void onResume() {
		if (adWhirlLayout != null) {
			// Clearing first avoids adding a view that already has a parent, which Android rejects
			// with IllegalStateException.
			removeAllViews();
			addView(adWhirlLayout, mParams);
		}
	}

	@Override
	public void onPause() {
		// Only detaches; the reference is kept so resume can reattach it.
		removeAllViews();
	}

	public void killAdsenseAndAdmobWebViewOnDestroy() {
		if (adWhirlLayout != null)
			adWhirlLayout.killAdsenseAndAdmobWebViewOnDestroy(null);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (adWhirlLayout != null)
			adWhirlLayout.onWindowVisibilityChanged2(visibility);
	}
}
