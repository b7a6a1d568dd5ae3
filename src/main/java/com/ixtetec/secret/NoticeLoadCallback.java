package com.ixtetec.secret;

import android.os.Bundle;
import android.view.View;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.secret.notice.Notice;
import com.ixtetec.secret.notice.NoticeListCallback;

import java.util.ArrayList;

class NoticeLoadCallback implements NoticeListCallback {

	final NotificationActivity activity;

	NoticeLoadCallback(NotificationActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * On SUCCESS the fetched page replaces the shown notices; on failure the local page stays.
	 */
	@Override
	public void onNoticesLoaded(ArrayList<Notice> secrets, Bundle extras, ActionResultCode resultCode) {
		if (resultCode != ActionResultCode.SUCCESS) {
			return;
		}
		NotificationActivity.notices.clear();
		NotificationActivity.notices.addAll(secrets);
		NotificationActivity.adapter.notifyDataSetChanged();
		// An empty list shows the empty view and hides the list and the clean button.
		if (secrets.size() == 0) {
			NotificationActivity.emptyView.setVisibility(View.VISIBLE);
			NotificationActivity.noticeListView.setVisibility(View.GONE);
			NotificationActivity.cleanButton.setVisibility(View.GONE);
			NotificationActivity.cleanButton.setEnabled(false);
		} else {
			NotificationActivity.emptyView.setVisibility(View.GONE);
			NotificationActivity.noticeListView.setVisibility(View.VISIBLE);
			NotificationActivity.cleanButton.setVisibility(View.VISIBLE);
			NotificationActivity.cleanButton.setEnabled(true);
		}
	}
}
