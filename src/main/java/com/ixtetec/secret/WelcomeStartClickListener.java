/*
 * Start button handler that moves the user from the welcome screen to the secret list.
 */
package com.ixtetec.secret;

import android.content.Intent;
import android.view.View;

import com.ixtetec.secret.utils.TokenStore;

/**
 * Start button of the welcome page. Clears the flag that shows the page, so the next launch takes
 * the skip path, then opens the list the same way that path does.
 */
class WelcomeStartClickListener implements View.OnClickListener {

	final WelcomeActivity activity;

	WelcomeStartClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TokenStore.setFirstTime(false);
		activity.startActivity(new Intent(activity, SecretListActivity.class));
		// Finishing takes the welcome page off the back stack, so pressing back from the list does
		// not return to it.
		activity.finish();
	}

}
