/*
 * Tab header view inflated from the secret_list_tab layout, with a title and an optional mark. The
 * title setters return this for chaining. setMarkVisible does nothing when the layout has no mark
 * view, because findViewById then returned null.
 */
package com.ixtetec.secret.view.tab;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtetec.secret.R;

public class TabIndicator {
	private final View view;
	private final TextView titleView;
	private final View markView;

	public TabIndicator(Context context) {
		this.view = View.inflate(context, R.layout.secret_list_tab, null);
		this.titleView = (TextView) view.findViewById(R.id.title);
		this.markView = view.findViewById(R.id.action_bar_item_mark);
	}

	public View getView() {
		return view;
	}

	public TabIndicator setTitle(int resid) {
		titleView.setText(resid);
		return this;
	}

	public TabIndicator setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public void setMarkVisible(boolean visible) {
		if (markView != null) {
			markView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
