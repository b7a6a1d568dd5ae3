package com.ixtetec.secret.notice;

/**
 * A notice request waiting for the running fetch, answered and removed by NoticeDispatchTask.
 */
class ListenerEntry {
	final NoticeManager manager;
	public int noticeType;
	public NoticeListCallback listener;

	public ListenerEntry(NoticeManager manager, int noticeType,
			NoticeListCallback listener) {
		this.manager = manager;
		this.noticeType = noticeType;
		this.listener = listener;
	}
}
