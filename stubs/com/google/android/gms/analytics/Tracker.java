// Stand-in for the Google Analytics library (an outside analytics service, not rebuilt here).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final Map<String, String> fields = new HashMap<String, String>();

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void setScreenName(String screenName) {
		set("&cd", screenName);
	}

	/**
	 * Discards the hit, unlike the library, which sends it.
	 */
	public void send(Map<String, String> hit) {
	}
}
