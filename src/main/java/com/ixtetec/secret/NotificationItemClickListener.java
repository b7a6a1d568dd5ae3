/*
 * Opens the detail screen for a tapped notice, passing its secret under SECRET_KEY and true under
 * NOTICE_KEY.
 */
package com.ixtetec.secret;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixtetec.secret.notice.Notice;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {

	final NotificationActivity activity;

	NotificationItemClickListener(NotificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition skips the list's header; a header or footer row gives null.
		activity.selectedNotice = (Notice) parent.getItemAtPosition(position);
		// selectedNotice is assigned before this test, so a header or footer tap sets it to null
		// rather than leaving the previous notice.
		if (activity.selectedNotice != null) {
			Intent intent = new Intent(activity, SecretDetailActivity.class);
			intent.putExtra(SecretDetailActivity.SECRET_KEY, activity.selectedNotice.getSecret());
			intent.putExtra(SecretDetailActivity.NOTICE_KEY, true);
			activity.startActivity(intent);
		}
	}
}
