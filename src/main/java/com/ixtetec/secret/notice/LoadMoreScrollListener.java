/*
 * Asks the activity for older notices whenever a scroll leaves the last row of the list on screen.
 */
package com.ixtetec.secret.notice;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final NoticeTestActivity activity;

	LoadMoreScrollListener(NoticeTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last item is visible, e.g. 10 + 5 == 15. It is also true for an empty
		// list, where all three values are 0, and it holds on every scroll callback while the end
		// stays in view.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			activity.loadOlderNotices();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
