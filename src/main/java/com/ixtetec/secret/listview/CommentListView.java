/*
 * Comment list built on MListView: it registers itself as MListView's callback, forwards only
 * load-more to its LoadMoreListener and ignores refresh.
 */
package com.ixtetec.secret.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtetec.secret.R;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.view.SecretView;

/**
 * The comment list: the secret in a header SecretView above its comments, and a footer that loads
 * more and shows the loading or no-comment state.
 */
public class CommentListView extends MListView implements MListViewCallback {
	private final SecretView mSecretView;
	/**
	 * Must be set through setMListViewListener before a load-more can fire, since onLoadMore calls
	 * it with no null check.
	 */
	private LoadMoreListener mLoadMoreListener;

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Added here because the owner sets the adapter before the secret.
		mSecretView = new SecretView(context);
		addHeaderView(mSecretView);
	}

	public void setMListViewListener(LoadMoreListener listener) {
		mLoadMoreListener = listener;
		// Calls the MListViewCallback overload, so this view sits between MListView and the owner.
		setMListViewListener(this);
	}

	@Override
	public void onLoadMore() {
		mLoadMoreListener.onLoadMore();
	}

	@Override
	public void onRefresh() {
	}

	public void setSecret(Secret secret, Context context) {
		mSecretView.setSecret(secret);
	}

	public Secret getSecret() {
		return mSecretView.getSecret();
	}

	/**
	 * Applies the counts of a freshly loaded secret; SecretView also passes it on to the main list.
	 */
	public void changeSecret(Secret secret) {
		mSecretView.setSecret(secret.isSupported(), secret.getSupport(),
				secret.getCommentsCount(), secret.getReported());
	}

	/**
	 * 2 loading (no further load asked for until it stops), 3 no comments, anything else normal.
	 */
	public void setState(int state) {
		// While mPullLoading is true, MListView starts no pull-up or scroll-to-end load until it
		// is cleared.
		mPullLoading = state == 2;
		// For example, state 3 shows the no-comment text with the spinner hidden, and state 2
		// shows the loading text with the spinner.
		show(mFooterText, mFooterProgress, state == 2 ? R.string.listview_loading
				: state == 3 ? R.string.listview_no_comment : R.string.listview_more, state == 2);
	}

	/**
	 * Ends a load: 0 keeps the footer as it is (the list is empty), 1 shows it normal.
	 */
	public void stopLoadMore(int state) {
		mPullLoading = false;
		if (state == 1) {
			// setState(0) restores the more text and hides the spinner; any other state only
			// clears the loading flag.
			setState(0);
		}
	}
}
