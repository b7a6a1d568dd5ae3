package com.ixtetec.secret;

import com.ixtetec.secret.notice.Notice;
import com.ixtetec.secret.notice.NoticeManager;

import java.util.ArrayList;

class NoticeLoadTask implements Runnable {

	final NotificationActivity activity;

	NoticeLoadTask(NotificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// The next PAGE_SIZE notices older than the last one shown.
		String lastId = NotificationActivity.notices.get(NotificationActivity.notices.size() - 1).getNoticeId();
		ArrayList<Notice> older = activity.noticeManager.getNoticeListFromLocal(lastId, NoticeManager.DIRECTION_OLDER, NotificationActivity.PAGE_SIZE);
		if (older.size() == 0) {
			NotificationActivity.showNoMoreToast();
		} else {
			NotificationActivity.notices.addAll(older);
			NotificationActivity.adapter.notifyDataSetChanged();
		}
		NotificationActivity.stopNoticeLoadMore();
	}
}
