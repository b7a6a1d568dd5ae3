package com.ixtetec.secret;

import android.view.View;

class NotificationRefreshListener implements View.OnClickListener {

	final NotificationActivity activity;

	NotificationRefreshListener(NotificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCleanDialog();
	}
}
