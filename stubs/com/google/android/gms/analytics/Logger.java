// Stand-in for the Google Analytics library (an outside analytics service, not rebuilt here).
package com.google.android.gms.analytics;

public interface Logger {

	void setLogLevel(int level);

	class LogLevel {
		public static final int VERBOSE = 0;
	}
}
