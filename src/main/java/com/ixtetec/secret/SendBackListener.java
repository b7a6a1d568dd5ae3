/*
 * Action-bar back handler for SendSecretActivity; whether the back press is consumed is decided by
 * handleBackPressed.
 */
package com.ixtetec.secret;

import android.view.View;

import com.ixtetec.secret.view.actionbar.CustomBackListener;

class SendBackListener implements CustomBackListener {
    /**
     * The screen whose handleBackPressed answers every custom back.
     */
    final SendSecretActivity activity;
    
    SendBackListener(SendSecretActivity activity) {
        super();
        this.activity = activity;
    }
    
	@Override
	public boolean onCustomBack(View v) {
		// Passes the result of handleBackPressed straight back to the action bar.
		return this.activity.handleBackPressed();
	}

}
