/*
 * Holds the app's version string; getVersionName and getVersionCode both return the same literal.
 */
package com.ixtetec.exception;

public class VersionInfo {
	// APP的版本名称
	private static final String VERSION_NAME = "2.2.00.26";
	private static final String VERSION_STRING = "2.2.00.26";

	public static String getVersionName() {
		return VERSION_NAME;
	}

	public static String getVersionCode() {
		return VERSION_STRING;
	}
}
