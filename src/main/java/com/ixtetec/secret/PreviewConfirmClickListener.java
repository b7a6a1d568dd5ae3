/*
 * Confirm listener: returns RESULT_OK with the activity's intent field as result data, then
 * finishes; setResult must come before finish for the result to be delivered.
 */
package com.ixtetec.secret;

import android.app.Activity;
import android.view.View;

class PreviewConfirmClickListener implements View.OnClickListener {

	final PreviewActivity activity;

	PreviewConfirmClickListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}

}
