/*
 * On a click, sends a support action for the secret of the first notice in the activity's adapter,
 * or shows a short toast when there is no notice to act on.
 */
package com.ixtetec.secret.notice;

import android.view.View;
import android.widget.Toast;

import com.ixtetec.action.ActionStarter;

import java.util.ArrayList;

class FirstSecretClickListener implements View.OnClickListener {

	final NoticeTestActivity activity;

	FirstSecretClickListener(NoticeTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActionStarter actionStarter = new ActionStarter();
		ArrayList<Notice> notices = activity.adapter.getNotices();
		// A null list and an empty list both lead to the toast, so only the first entry is ever
		// read.
		if (notices != null && notices.size() > 0) {
			actionStarter
					.sendSupport(notices.get(0).getSecret().getId());
		} else {
			Toast.makeText(activity.context, "No secret here",
					Toast.LENGTH_SHORT).show();
		}
	}

}
