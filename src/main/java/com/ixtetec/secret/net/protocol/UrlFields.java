/*
 * Parameter key that DownloadProtocol reads its request URL from.
 */
package com.ixtetec.secret.net.protocol;

public interface UrlFields {
	public static final String URL_KEY = "url";
}
