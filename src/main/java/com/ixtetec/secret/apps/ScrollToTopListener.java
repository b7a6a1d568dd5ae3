package com.ixtetec.secret.apps;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Requests a smooth scroll to the top on every scroll event. Once row 0 is first visible, the
 * listener removes itself.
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
      listView.setOnScrollListener(null);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }
}
