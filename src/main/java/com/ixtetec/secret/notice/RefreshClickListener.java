/*
 * Reloads the activity's notices each time the view is clicked.
 */
package com.ixtetec.secret.notice;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final NoticeTestActivity activity;

	RefreshClickListener(NoticeTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadNotices();
	}

}
