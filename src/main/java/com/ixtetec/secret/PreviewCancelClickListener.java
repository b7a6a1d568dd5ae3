/*
 * Cancel listener: sets RESULT_CANCELED with no result data, then finishes the PreviewActivity, so
 * a caller that started it for a result sees a cancellation.
 */
package com.ixtetec.secret;

import android.app.Activity;
import android.view.View;

class PreviewCancelClickListener implements View.OnClickListener {

	final PreviewActivity activity;

	PreviewCancelClickListener(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
