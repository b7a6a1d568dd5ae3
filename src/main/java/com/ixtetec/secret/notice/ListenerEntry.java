/*
 * Holds one waiting request for local notices: how many notices to return and the callback to
 * answer. NoticeDispatchTask reads both fields and removes the entry once it has answered.
 */
package com.ixtetec.secret.notice;

class ListenerEntry {
	final NoticeManager manager;
	public int count;
	public NoticeListCallback listener;

	public ListenerEntry(NoticeManager manager, int count,
			NoticeListCallback listener) {
		this.manager = manager;
		this.count = count;
		this.listener = listener;
	}
}
