/*
 * Receives the newest notices for the test activity. It closes the activity's progress dialog if
 * one is showing, shows a summary, and replaces the adapter's list only when the result is
 * non-empty.
 */
package com.ixtetec.secret.notice;

import android.os.Bundle;
import android.util.Log;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.exception.AppConfig;

import java.util.ArrayList;

class NewestNoticeCallback implements NoticeListCallback {

	final NoticeTestActivity activity;

	NewestNoticeCallback(NoticeTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoticesLoaded(ArrayList<Notice> noticelist, Bundle parameters, ActionResultCode resultCode) {
		if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		// noticelist must not be null here, because its size is read before any check.
		activity.showInfo("We get newest notices, size is "
				+ noticelist.size() + " resultCode " + resultCode);
		if (noticelist.size() > 0) {
			if (AppConfig.debugMode) {
				Log.d("NoticeTestActivity",
						"We get newest notices, size is "
								+ noticelist.size() + " resultCode "
								+ resultCode);
			}
			// An empty result leaves the rows already shown unchanged. The debug line below is
			// logged in both cases.
			activity.adapter.setNotices(noticelist);
		}
		if (AppConfig.debugMode) {
			Log.d("NoticeTestActivity",
					"We get newest notices return null resultCode " + resultCode);
		}
	}

}
