package com.ixtetec.secret;

import android.content.DialogInterface;
import android.view.View;

class NotificationClearDialogListener implements DialogInterface.OnClickListener {

	final NotificationActivity activity;

	NotificationClearDialogListener(NotificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Deletes every stored notice, then shows the empty view in place of the list.
		activity.noticeManager.clearNotices();
		NotificationActivity.notices.clear();
		NotificationActivity.adapter.notifyDataSetChanged();
		NotificationActivity.emptyView.setVisibility(View.VISIBLE);
		NotificationActivity.noticeListView.setVisibility(View.GONE);
		NotificationActivity.cleanButton.setVisibility(View.GONE);
		NotificationActivity.cleanButton.setEnabled(false);
	}
}
