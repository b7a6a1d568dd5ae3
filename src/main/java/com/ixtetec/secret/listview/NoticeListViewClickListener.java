/*
 * Click listener bound to one NoticeListView, which it keeps in a final field.
 */
package com.ixtetec.secret.listview;

import android.view.View;

class NoticeListViewClickListener implements View.OnClickListener {
  private final NoticeListView listView;

  NoticeListViewClickListener(NoticeListView listView) {
    this.listView = listView;
  }

  @Override
  public void onClick(View v) {
  }
}
