/*
 * Dialog button listener that calls rateApp on the held activity for every button, since the which
 * argument is ignored.
 */
package com.ixtetec.secret;

import android.content.DialogInterface;

class PopularizeDialogClickListener implements DialogInterface.OnClickListener {

	final PopularizeActivity activity;

	PopularizeDialogClickListener(PopularizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.rateApp();
	}

}
