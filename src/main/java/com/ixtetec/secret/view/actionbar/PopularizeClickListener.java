/*
 * Opens PopularizeActivity when the bar's menu button is tapped. The view's context must be an
 * Activity, because it is cast to one to start the screen.
 */
package com.ixtetec.secret.view.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtetec.secret.PopularizeActivity;

class PopularizeClickListener implements View.OnClickListener {
	final ActionBar actionBar;

	PopularizeClickListener(ActionBar bar) {
		this.actionBar = bar;
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		Intent toResult = new Intent(context, PopularizeActivity.class);
		((Activity) context).startActivity(toResult);
	}
}
