/*
 * Confirm button of the notice screen's clear dialog; it reaches the stored notices through its
 * activity and the screen's shared list through static fields.
 */
package com.ixtetec.secret;

import android.content.DialogInterface;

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
		// The adapter is told only after the shared list is emptied, so no stale rows stay drawn.
		NotificationActivity.adapter.notifyDataSetChanged();
		NotificationActivity.showEmpty(true);
	}
}
