/*
 * Makes the custom action bar's back button behave like the system back key in the settings
 * activity; returning true reports the event as handled.
 */
package com.ixtetec.secret;

import android.view.View;

import com.ixtetec.secret.view.actionbar.CustomBackListener;

class SettingBackListener implements CustomBackListener {
    final SettingActivity activity;
	
	SettingBackListener(SettingActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onCustomBack(View v) {
		this.activity.onBackPressed();
		return true;
	}
}
