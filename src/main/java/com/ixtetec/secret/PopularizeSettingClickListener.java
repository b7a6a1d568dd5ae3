/*
 * Settings button of the promotion screen; the activity itself is the Context for the explicit
 * intent.
 */
package com.ixtetec.secret;

import android.content.Intent;
import android.view.View;

/**
 * Opens the settings screen, the only way to reach it.
 */
class PopularizeSettingClickListener implements View.OnClickListener {

	final PopularizeActivity activity;

	PopularizeSettingClickListener(PopularizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingActivity.class));
	}

}
