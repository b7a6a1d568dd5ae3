/*
 * Share button of the promotion screen; the sharing logic lives in PopularizeActivity, so this
 * class only holds the reference.
 */
package com.ixtetec.secret;

import android.view.View;

/**
 * Each click hands off to the activity's shareApp; the clicked view is ignored.
 */
class PopularizeShareClickListener implements View.OnClickListener {

	final PopularizeActivity activity;

	PopularizeShareClickListener(PopularizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareApp();
	}

}
