/*
 * Retake button of the preview screen; the caller gets control back through onActivityResult.
 */
package com.ixtetec.secret;

import android.view.View;

/**
 * Closes the preview using PreviewActivity.requestCode as the result code, with no result data.
 */
class PreviewRetakeClickListener implements View.OnClickListener {
	
	final PreviewActivity activity;
	
	PreviewRetakeClickListener(PreviewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A static field, so every preview instance returns the same code.
		activity.setResult(PreviewActivity.requestCode);
		activity.finish();
	}

}
