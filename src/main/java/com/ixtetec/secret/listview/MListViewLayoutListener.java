package com.ixtetec.secret.listview;

import android.view.ViewTreeObserver;

@SuppressWarnings("deprecation")
class MListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final MListView listView;

  MListViewLayoutListener(MListView listView) {
    this.listView = listView;
  }

  @Override
  public void onGlobalLayout() {
    // The header height is only known after a layout pass. One reading is enough, so the listener
    // removes itself straight after it.
    listView.mHeaderViewHeight = listView.mHeaderViewContent.getHeight();
    // There is now no reason for us to listen to these events.
    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
