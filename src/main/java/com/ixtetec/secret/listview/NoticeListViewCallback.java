/*
 * Callbacks for loading more items and for refreshing a NoticeListView.
 */
package com.ixtetec.secret.listview;

public interface NoticeListViewCallback {
	
	 void onLoadMore();

	 void onRefresh();
}
