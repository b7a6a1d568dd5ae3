/*
 * Answers every tab tag with a new blank View on the context given at construction, with minimum
 * width and height of zero.
 */
package com.ixtetec.secret.view.tab;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view; the ViewPager shows the real page.
 */
class TabContentProvider implements TabHost.TabContentFactory {
	private final Context context;

	TabContentProvider(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
