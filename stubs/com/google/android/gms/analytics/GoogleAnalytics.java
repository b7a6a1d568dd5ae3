// Stand-in for the Google Analytics library (an outside analytics service, not rebuilt here):
// only the members this app calls; a tracker keeps the fields set on it and drops every hit.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Logger logger = new Logger() {
		@Override
		public void setLogLevel(int level) {
		}
	};

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		Tracker tracker = new Tracker();
		tracker.set("&tid", trackingId);
		return tracker;
	}

	/**
	 * Ignores the config resource, unlike the real method, which loads the tracker's settings from
	 * that XML.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}

	public Logger getLogger() {
		return logger;
	}

	public void enableAutoActivityReports(Application application) {
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
