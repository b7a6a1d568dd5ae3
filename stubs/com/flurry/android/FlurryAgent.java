// Stand-in for the Flurry analytics library (an outside analytics service, not rebuilt here):
// only the static calls this app makes, each doing nothing: no session or event is kept or sent.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

	public static void e(boolean logEnabled) {
	}

	public static void b(boolean enabled) {
	}

	public static void c(boolean enabled) {
	}

	public static void b(Context context, String apiKey) {
	}

	public static void a(Context context) {
	}

	public static void a(String event, Map<String, String> params) {
	}

	public static void f() {
	}

	public static void f(String userId) {
	}
}
