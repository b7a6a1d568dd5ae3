package com.ixtetec.secret;

import android.view.View;

/**
 * Each click hands off to the activity's shareApp; the clicked view is ignored.
 */
class PopularizeStartClickListener implements View.OnClickListener {

	final PopularizeActivity activity;

	PopularizeStartClickListener(PopularizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareApp();
	}

}
