/*
 * Formats an exception for Google Analytics as one text block: the thread name, both messages, the
 * direct cause's string form and the top-level stack frames. A null cause prints as "null".
 */
package com.ixtetec.exception;

import com.google.android.gms.analytics.ExceptionParser;

import java.util.Arrays;

public class ThreadExceptionParser implements ExceptionParser {
	@Override
	public String getDescription(String threadName, Throwable throwable) {
		return "threadName = " + threadName + "\ngetMessage()= " + throwable.getMessage()
				+ "\ngetLocalizedMessage()=" + throwable.getLocalizedMessage()
				+ "\ngetCause()=" + throwable.getCause() + "\ngetStackTrace()="
				+ Arrays.toString(throwable.getStackTrace());
	}
}
