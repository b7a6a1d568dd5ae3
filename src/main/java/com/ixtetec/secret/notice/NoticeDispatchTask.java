package com.ixtetec.secret.notice;

import com.ixtetec.action.Action.ActionResultCode;

import java.util.ArrayList;
import java.util.Iterator;

/** update new notice and notify **/
class NoticeDispatchTask implements Runnable {

	final NoticeManager manager;
	private ActionResultCode resultCode;
	private int newSecrets;
	private int newNotices;
	private Notice latestNotice;

	public NoticeDispatchTask(NoticeManager manager, ActionResultCode resultCode,
			int newSecrets, int newNotices, Notice latestNotice) {
		this.manager = manager;
		this.resultCode = resultCode;
		this.newSecrets = newSecrets;
		this.newNotices = newNotices;
		this.latestNotice = latestNotice;
	}

	@Override
	public void run() {
		// Listeners are called only when something is new. The latest notice is passed only when
		// exactly one notice was stored; otherwise null is passed.
		if ((newSecrets + newNotices > 0) && (manager.listener != null)) {
			if (newNotices == 1) {
				manager.listener.onNoticeChanged(newSecrets, newNotices, latestNotice);
			} else {
				manager.listener.onNoticeChanged(newSecrets, newNotices, null);
			}
		}

		// Handling request
		ArrayList<Notice> localNotices = new ArrayList<Notice>();
		// Every waiting request is answered once and then removed. After success, or if notices
		// were stored anyway, each request gets up to its count of local notices with SUCCESS; otherwise
		// it gets an empty list with the original code.
		if (manager.pendingRequests.size() > 0) {
			Iterator<ListenerEntry> iter = manager.pendingRequests.iterator();
			while (iter.hasNext()) {
				ListenerEntry entry = iter.next();
				if (resultCode == ActionResultCode.SUCCESS || newNotices > 0) {
					localNotices = manager.getNoticeListFromLocal(NoticeManager.LATEST_NOTICE_ID,
							0, entry.count);
					entry.listener.onNoticesLoaded(localNotices, null,
							ActionResultCode.SUCCESS);
				} else {
					entry.listener.onNoticesLoaded(localNotices, null,
							resultCode);
				}
				iter.remove();
			}
		}
	}

}
