/*
 * Notice list built on MListView: it is its own callback, forwards both refresh and load-more to
 * its NoticeListViewCallback, and installs its own header watchers.
 */
package com.ixtetec.secret.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The notice list: an MListView reporting to a NoticeListViewCallback. Pull-to-refresh stays off.
 */
public class NoticeListView extends MListView implements MListViewCallback {
	/**
	 * Must be set before a pull or load fires, since both forwards call it with no null check.
	 */
	private NoticeListViewCallback mNoticeListener;

	public NoticeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs from MListView's constructor, before this class's constructor body.
	 */
	@Override
	void watchHeader() {
		getViewTreeObserver().addOnGlobalLayoutListener(new NoticeListViewLayoutListener(this));
		mHeaderViewContent.setOnClickListener(new NoticeListViewClickListener(this));
	}

	public void setNoticeListViewListener(NoticeListViewCallback listener) {
		mNoticeListener = listener;
		setMListViewListener(this);
	}

	@Override
	public void onLoadMore() {
		mNoticeListener.onLoadMore();
	}

	@Override
	public void onRefresh() {
		mNoticeListener.onRefresh();
	}
}
