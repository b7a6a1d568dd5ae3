/*
 * A process-wide crash logger. register installs it as the default uncaught-exception handler, and
 * both uncaught and explicitly reported exceptions are turned into text and queued to ScProvider's
 * exception log under a name. After logging an uncaught exception, it passes the exception to the
 * handler installed before it, or kills the process if there was none.
 */
package com.ixtetec.exception;

import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
	private static CrashReporter instance;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashReporter() {
	}

	public static CrashReporter getInstance() {
		if (instance == null) {
			instance = new CrashReporter();
		}
		return instance;
	}

	/**
	 * Prints the full trace and then prints each cause in the chain again on its own. Causes
	 * therefore appear both in the top trace and separately.
	 */
	private static String stackTraceOf(Throwable ex) {
		StringWriter traceWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(traceWriter);
		ex.printStackTrace(writer);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(writer);
			cause = cause.getCause();
		}
		String trace = traceWriter.toString();
		writer.close();
		return trace;
	}

	private boolean reportUncaught(Throwable ex) {
		ScProvider.queueNamedLog("UncaughException", stackTraceOf(ex));
		return false;
	}

	private void releaseResources() {
	}

	public boolean reportException(String type, Throwable ex) {
		ScProvider.queueNamedLog(type, stackTraceOf(ex));
		return false;
	}

	public void register() {
		// Must run before this object becomes the default handler, otherwise the previous handler
		// is lost.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// reportUncaught always returns false, so a saved previous handler always receives the
		// exception. The kill path runs only when no handler was saved.
		boolean handled = reportUncaught(ex);
		if (!handled && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			releaseResources();
			Process.killProcess(Process.myPid());
			System.exit(10);
		}
	}
}
