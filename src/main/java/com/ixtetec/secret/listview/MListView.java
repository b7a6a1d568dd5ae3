/*
 * onTouchEvent measures finger travel between MOVE events and spends it either on opening the
 * header or on a running pull-up total at the end. On UP or CANCEL it decides whether to refresh,
 * load or just close the header, then resets both totals. mPullRefreshing and mPullLoading are the
 * busy flags: setStateRefresh and startLoadMore set them, stopRefresh and stopLoadMore clear them,
 * and while one is set no second request of that kind starts. The owner must call
 * setMListViewListener before the user can pull, and must call the matching stop method when its
 * request ends.
 */
package com.ixtetec.secret.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.secret.R;

/**
 * A list with a header that asks for a refresh when pulled down past its height and released, and
 * a footer that asks for more when pulled up or when the end of a list taller than its view is
 * scrolled into view.
 */
public class MListView extends ListView implements AbsListView.OnScrollListener {
	/** Finger travel per pixel of header opened. */
	private static final float PULL_RATIO = 1.8f;
	/** Pull-up distance at the end, in pixels, that asks for more. */
	private static final int PULL_LOAD_DELTA = 50;

	/**
	 * The pull distance is compared with this to choose the release or pull text and to decide on
	 * a refresh; it is 0 until set, so before then any pull counts.
	 */
	int mHeaderViewHeight;
	View mHeaderViewContent;
	private View mHeaderContainer;
	private TextView mHeaderText;
	private View mHeaderProgress;
	TextView mFooterText;
	View mFooterProgress;

	/**
	 * Called with no null check when a load starts and on release past the header, so it must be
	 * set first.
	 */
	private MListViewCallback mListener;
	private OnScrollListener mScrollListener;
	private boolean mEnablePullRefresh;
	private boolean mPullRefreshing;
	private boolean mEnablePullLoad;
	boolean mPullLoading;
	/**
	 * Whether the end was in view at the last scroll event; a load starts only when this changes
	 * from false to true.
	 */
	private boolean mAtEnd;
	/**
	 * -1 means no position yet, so a MOVE with no DOWN before it measures from itself and moves 0.
	 */
	private float mLastY = -1;
	private float mHeaderPull;
	private float mFooterPull;

	public MListView(Context context) {
		this(context, null);
	}

	public MListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public MListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.list_header, this, false);
		mHeaderContainer = header.findViewById(R.id.list_header_container);
		mHeaderViewContent = header.findViewById(R.id.list_header_content);
		mHeaderText = (TextView) header.findViewById(R.id.list_header_text);
		mHeaderProgress = header.findViewById(R.id.list_header_progress);
		addHeaderView(header);
		View footer = inflater.inflate(R.layout.list_footer, this, false);
		mFooterText = (TextView) footer.findViewById(R.id.list_footer_text);
		mFooterProgress = footer.findViewById(R.id.list_footer_progress);
		addFooterView(footer);
		// super is used because this class overrides setOnScrollListener to store outside
		// listeners rather than install them.
		super.setOnScrollListener(this);
		// Runs from the constructor, so a subclass override runs before that subclass's own field
		// initialisers and constructor body.
		watchHeader();
	}

	/**
	 * Measures the header once laid out and keeps header taps from reaching the item listener.
	 */
	void watchHeader() {
		getViewTreeObserver().addOnGlobalLayoutListener(new MListViewLayoutListener(this));
		mHeaderViewContent.setOnClickListener(new MListViewClickListener(this));
	}

	/**
	 * textId 0 hides the text, and busy shows the spinner; with pull-load off, stopLoadMore passes
	 * 0 and false and hides all the footer content.
	 */
	static void show(TextView text, View progress, int textId, boolean busy) {
		text.setVisibility(textId == 0 ? GONE : VISIBLE);
		if (textId != 0) {
			text.setText(textId);
		}
		progress.setVisibility(busy ? VISIBLE : GONE);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	public void setMListViewListener(MListViewCallback listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		stopLoadMore();
	}

	/**
	 * Shows the header open and refreshing; it does not call onRefresh.
	 */
	public void setStateRefresh() {
		mPullRefreshing = true;
		setHeaderHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		show(mHeaderText, mHeaderProgress, R.string.listview_refreshing, true);
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
		show(mHeaderText, mHeaderProgress, R.string.listview_pull, false);
	}

	/**
	 * The busy flag is set before the call out, so a scroll event during onLoadMore cannot start a
	 * second load.
	 */
	private void startLoadMore() {
		mPullLoading = true;
		show(mFooterText, mFooterProgress, R.string.listview_loading, true);
		mListener.onLoadMore();
	}

	public void stopLoadMore() {
		mPullLoading = false;
		show(mFooterText, mFooterProgress, mEnablePullLoad ? R.string.listview_more : 0, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getY();
			}
			float dy = ev.getY() - mLastY;
			mLastY = ev.getY();
			// Header pulling goes on while the header is partly open even if the finger moves up,
			// so the header can shrink back.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderPull > 0 || dy > 0)) {
				// For example, a 90-pixel move down opens 50 pixels of header, and moving back
				// past the start stops at 0.
				mHeaderPull = Math.max(0, mHeaderPull + dy / PULL_RATIO);
				setHeaderHeight((int) mHeaderPull);
				mHeaderText.setText(mHeaderPull > mHeaderViewHeight
						? R.string.listview_release : R.string.listview_pull);
			} else if (mEnablePullLoad && dy < 0 && getLastVisiblePosition() == getCount() - 1) {
				mFooterPull -= dy;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Released past the header height, the header stays open in the refreshing state and
			// the callback refreshes; below that the header just closes.
			if (mHeaderPull > mHeaderViewHeight) {
				setStateRefresh();
				mListener.onRefresh();
			} else if (mHeaderPull > 0) {
				setHeaderHeight(0);
			}
			// For example, three moves of 20 pixels up with the last row visible total 60, which
			// is over 50, so a load starts if none is running.
			if (mFooterPull > PULL_LOAD_DELTA && !mPullLoading) {
				startLoadMore();
			}
			mHeaderPull = 0;
			mFooterPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Keeps this list's own scroll handling and passes the events on to the given listener.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
		if (l instanceof MListViewScrollListener) {
			((MListViewScrollListener) l).onHeaderAttached(mHeaderViewContent);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The first test keeps a list that fits its view from loading on every scroll; header and
		// footer rows count in both numbers.
		boolean atEnd = visibleItemCount < totalItemCount
				&& firstVisibleItem + visibleItemCount >= totalItemCount;
		boolean reached = atEnd && !mAtEnd;
		mAtEnd = atEnd;
		if (reached && mEnablePullLoad && !mPullLoading) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
