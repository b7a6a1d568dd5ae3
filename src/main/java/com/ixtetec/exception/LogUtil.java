/*
 * Debug-only logging helpers gated on AppConfig.debugMode. The exception variants log at debug,
 * warning or error level, tagged with the method name of the exception's top stack frame. They
 * return that frame's line number, or -1 when logging is off or there is no stack trace.
 */
package com.ixtetec.exception;

import android.util.Log;

public class LogUtil{
	public static int logDebugException(Exception e, String s)
	{
		StackTraceElement[] ste = e.getStackTrace();
		if(ste==null||ste.length==0||!AppConfig.debugMode)
			return -1;
		if(AppConfig.debugMode)
		{
			Log.d(ste[0].getMethodName(), "[ "+ste[0].getFileName()+" ],[ line "+ste[0].getLineNumber()+" ],[ "+s+" ]");
		}
		return ste[0].getLineNumber();
	}
	
	public static void logDebug(String msg)
	{			
		if(AppConfig.debugMode)
		{
			Log.d("Secret", msg);
		}
	}
	public static int logWarningException(Exception e, String s)
	{
		StackTraceElement[] ste = e.getStackTrace();
		if(ste==null||ste.length==0||!AppConfig.debugMode)
			return -1;
		if(AppConfig.debugMode)
		{
			Log.w(ste[0].getMethodName(), "[ "+ste[0].getFileName()+" ],[ line "+ste[0].getLineNumber()+" ],[ "+s+" ]");
		}
		return ste[0].getLineNumber();
	}
	
	public static int logErrorException(Exception e, String s)
	{
		StackTraceElement[] ste = e.getStackTrace();
		if(ste==null||ste.length==0||!AppConfig.debugMode)
			return -1;
		if(AppConfig.debugMode)
		{
			Log.e(ste[0].getMethodName(), "[ "+ste[0].getFileName()+" ],[ line "+ste[0].getLineNumber()+" ],[ "+s+" ]");
		}
		return ste[0].getLineNumber();
	}
}
