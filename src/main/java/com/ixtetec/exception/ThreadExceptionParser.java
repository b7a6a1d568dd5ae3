package com.ixtetec.exception;

import com.google.android.gms.analytics.ExceptionParser;

public class ThreadExceptionParser implements ExceptionParser {
	@Override
	public String getDescription(String threadName, Throwable throwable) {
		return "threadName = " + threadName + "\ngetMessage()= " + throwable.getMessage()
				+ "\ngetLocalizedMessage()=" + throwable.getLocalizedMessage()
				+ "\ngetCause()=" + throwable.getCause() + "\ngetStackTrace()="
				+ throwable.getStackTrace();
	}
}
