/*
 * Click handler for the title part when back is shown. It does nothing if the view's context is
 * not an Activity. Otherwise it asks the bar's CustomBackListener first, and only when that
 * listener is absent or returns false does it go to SecretListActivity and finish the current
 * screen.
 */
package com.ixtetec.secret.view.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtetec.secret.SecretListActivity;

class BackClickListener implements View.OnClickListener {
	final ActionBar actionBar;

	BackClickListener(ActionBar bar) {
		this.actionBar = bar;
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		if (!(context instanceof Activity)) {
			return;
		}
		
		boolean customHandle = false;
		if(actionBar.customBack != null) {
			customHandle = actionBar.customBack.onCustomBack(v);
		}
		
		if(!customHandle) {
			Activity activity = (Activity) context;
			Intent intent = new Intent(activity, SecretListActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing SecretListActivity in the task and
			// closes the activities above it, instead of starting a new instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
