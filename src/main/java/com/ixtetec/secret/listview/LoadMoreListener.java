/*
 * Load-more callback that CommentListView forwards from MListView's footer and scroll triggers.
 */
package com.ixtetec.secret.listview;

/**
 * Implemented by the owner of a CommentListView to load the next page.
 */
public interface LoadMoreListener {

	void onLoadMore();
}
