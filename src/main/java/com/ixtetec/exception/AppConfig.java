/*
 * Holds app-wide constants and mutable static settings read elsewhere, such as the debug flag that
 * LogUtil checks before writing anything and a channel ID whose default is "0".
 */
package com.ixtetec.exception;

/** 只是一些配置 */
public class AppConfig {
	public static final String CODE_888 = "888";
	public static final String CODE_86 = "86";
	public static final String CODE_351 = "351";
	public static final String SECRET_PACKAGE = "com.ixtetec.secret";
	public static final String SUPPORT_EMAIL = "feedback@mail.example";
	public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
	public static boolean debugMode = false;
	/** 默认渠道ID */
	public static String channelId = "0";
	/** 开关，默认开启 */
	public static boolean useDeviceIds = true;
	public static String fakeImei = "354635033189007";
	public static String fakeImsi = "310410367031272";
}
