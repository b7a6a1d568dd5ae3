package com.ixtetec.secret;

import android.os.Bundle;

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
	public void onNoticesLoaded(ArrayList<Notice> fetched, Bundle extras, ActionResultCode resultCode) {
		if (resultCode != ActionResultCode.SUCCESS) {
			return;
		}
		NotificationActivity.notices.clear();
		NotificationActivity.notices.addAll(fetched);
		NotificationActivity.adapter.notifyDataSetChanged();
		NotificationActivity.showEmpty(fetched.size() == 0);
	}
}
