/*
 * Activity base class that places every layout passed to setContentView inside a frame with a
 * title container and a content container, and puts an ActionBar in the title container. The first
 * call builds this frame; later calls only replace the content. Each call hides the bar again, so
 * subclasses call getCustomActionBar().show() after setting their content.
 */
package com.ixtetec.secret.view.actionbar;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtetec.secret.R;

public class ActionBarActivity extends FragmentActivity {
	private ActionBar actionBar;

	private View contentView;
	private FrameLayout titleContainer;
	private FrameLayout contentContainer;

	@Override
	public void setContentView(int layoutResID) {
		if (contentView == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			contentView = inflater.inflate(R.layout.action_bar_activity, null);
			super.setContentView(contentView);

			titleContainer = (FrameLayout) findViewById(R.id.title_container);
			inflater.inflate(R.layout.action_bar_title, titleContainer, true);

			actionBar = (ActionBar) findViewById(R.id.action_bar);
			actionBar.setBackgroundColor(getResources()
					.getColor(R.color.white));

			contentContainer = (FrameLayout) findViewById(R.id.content_container);
		} else {
			contentContainer.removeAllViews();
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(layoutResID, contentContainer, true);

		actionBar.hide();
	}

	/**
	 * Null until setContentView has run once.
	 */
	public ActionBar getCustomActionBar() {
		return actionBar;
	}
}
