/*
 * Listener for the dismissing button of a notice-screen dialog, built with the notice activity
 * like the screen's other listeners.
 */
package com.ixtetec.secret;

import android.content.DialogInterface;

class NotificationDialogCancelListener implements DialogInterface.OnClickListener {

	final NotificationActivity activity;

	NotificationDialogCancelListener(NotificationActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Does nothing beyond what the dialog itself does on a click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
