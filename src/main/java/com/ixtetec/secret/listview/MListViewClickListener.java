/*
 * Click listener bound to one MListView, which it keeps in a final field.
 */
package com.ixtetec.secret.listview;

import android.view.View;

class MListViewClickListener implements View.OnClickListener {
  private final MListView listView;

  MListViewClickListener(MListView listView) {
    this.listView = listView;
  }

  @Override
  public void onClick(View v) {
  }
}
