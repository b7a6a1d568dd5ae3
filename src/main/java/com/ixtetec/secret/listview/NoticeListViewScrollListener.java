/*
 * Scroll listener that is also called with a header view once it is attached.
 */
package com.ixtetec.secret.listview;

import android.view.View;
import android.widget.AbsListView;

public interface NoticeListViewScrollListener extends AbsListView.OnScrollListener {
	void onHeaderAttached(View header);
}
