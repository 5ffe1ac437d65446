// Stand-in for the maker's MMUSIA cross-promotion "more games" screen: shows nothing and finishes.
package com.jalreto.mmusia.activities;

import android.app.Activity;
import android.os.Bundle;

public class MMUSIAMoreGamesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
