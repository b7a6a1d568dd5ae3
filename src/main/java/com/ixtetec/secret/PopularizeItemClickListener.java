/*
 * Row tap handler of the promotion list; it maps the tapped position straight into the activity's
 * appItems.
 */
package com.ixtetec.secret;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixtetec.exception.AppUtils;
import com.ixtetec.secret.apps.PopularizeApp;

/**
 * Launches a promoted app that is installed (the same test its row label uses); otherwise opens
 * its market page, with a toast when nothing can open it.
 */
class PopularizeItemClickListener implements AdapterView.OnItemClickListener {

	final PopularizeActivity activity;

	PopularizeItemClickListener(PopularizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes appItems with no header offset, so the list must have no header rows,
		// or rows and apps would be off by one.
		PopularizeApp app = activity.appItems.get(position);
		if (AppUtils.isPackageInstalled(app.getPackageName(), activity.context)) {
			activity.launchPackage(app.getPackageName());
		} else {
			try {
				activity.openUrl(app.getUrl());
			} catch (ActivityNotFoundException e) {
				// Shown when no app handles the market link, so the tap ends in a message and the
				// screen does not crash.
				Toast.makeText(activity.context, R.string.no_market_tips,
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
