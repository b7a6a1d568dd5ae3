package com.ixtetec.secret.apps;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Requests a smooth scroll to the top on every scroll event. Once row 0 is first visible, the
 * listener hands the events back to the host activity.
 */
class ScrollToTopListener implements android.widget.AbsListView.OnScrollListener {
  final ListView listView;
  final SecretListFragment fragment;

  ScrollToTopListener(SecretListFragment fragment, ListView listView) {
    this.fragment = fragment;
    this.listView = listView;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    if (firstVisibleItem != 0) {
      listView.smoothScrollToPosition(0);
    } else {
      // The host activity hears scroll events again, as onCreateView set them.
      listView.setOnScrollListener(fragment.getActivity() instanceof AbsListView.OnScrollListener
          ? (AbsListView.OnScrollListener) fragment.getActivity() : null);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }
}
