/*
 * Empty click handler; installing it makes a view clickable, so taps on it are consumed with no
 * effect.
 */
package com.ixtetec.secret.view.actionbar;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ActionBar actionBar;

	NoOpClickListener(ActionBar bar) {
		this.actionBar = bar;
	}

	@Override
	public void onClick(View view) {
	}
}
