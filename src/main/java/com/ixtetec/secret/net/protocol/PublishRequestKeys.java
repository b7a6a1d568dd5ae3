/*
 * Param keys that PublishProtocol reads for the nested secret object, on top of the common ones.
 */
package com.ixtetec.secret.net.protocol;

public interface PublishRequestKeys extends CommonRequestKeys {
	static final String contentKey = "content";
	static final String backgroundKey = "background";
	static final String fileIdKey = "fileId";
	static final String publishImgSizeKey = "imgSize";
}
