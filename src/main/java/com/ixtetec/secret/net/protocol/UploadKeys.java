/*
 * Param key holding the raw bytes that UploadProtocol sends.
 */
package com.ixtetec.secret.net.protocol;

public interface UploadKeys {
	static final String uploadBytesKey = "uploadBytes";
}
