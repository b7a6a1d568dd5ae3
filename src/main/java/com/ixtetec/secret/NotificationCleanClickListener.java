package com.ixtetec.secret;

import android.view.View;

class NotificationCleanClickListener implements View.OnClickListener {

	final NotificationActivity activity;

	NotificationCleanClickListener(NotificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCleanDialog();
	}
}
