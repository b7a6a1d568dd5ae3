/*
 * Click listener: when isMarketInstalled is true it builds the activity's dialog with
 * createEvaluationDialog and only then shows that field; otherwise it shows a long no_market_tips
 * toast.
 */
package com.ixtetec.secret;

import android.view.View;
import android.widget.Toast;

class PopularizeMarketClickListener implements View.OnClickListener {

	final PopularizeActivity activity;

	PopularizeMarketClickListener(PopularizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isMarketInstalled()) {
			activity.createEvaluationDialog();
			activity.dialog.show();
		} else {
			Toast.makeText(activity.context, R.string.no_market_tips,
					Toast.LENGTH_LONG).show();
		}
	}

}
