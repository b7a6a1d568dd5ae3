package com.ixtetec.secret.net.protocol;

/**
 * Result key under which UploadProtocol stores the reply text.
 */
public interface UploadResponseKeys {
	static final String imageIdKey = "imageId";
}
