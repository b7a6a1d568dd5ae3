// Stand-in for the Google Analytics library (an outside analytics service, not rebuilt here).
package com.google.android.gms.analytics;

public interface ExceptionParser {

	String getDescription(String threadName, Throwable t);
}
