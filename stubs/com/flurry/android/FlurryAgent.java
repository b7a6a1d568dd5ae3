// Stand-in for the Flurry analytics library (an outside analytics service, not rebuilt here):
// only the static calls this app makes, each doing nothing: no session or event is kept or sent.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

	public static void setLogEnabled(boolean logEnabled) {
	}

	/**
	 * No crash handler is installed when this is enabled, unlike the real agent.
	 */
	public static void setCaptureUncaughtExceptions(boolean enabled) {
	}

	public static void setReportLocation(boolean enabled) {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String event, Map<String, String> params) {
	}

	public static void onPageView() {
	}

	public static void setUserId(String userId) {
	}
}
