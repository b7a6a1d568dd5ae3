/*
 * Keys of the per-comment Bundles that parseComment builds, one for each field it copies from a
 * comment object.
 */
package com.ixtetec.secret.net.protocol;

public interface CommentKeys {
	static final String commentIdKey = "commentId";
	static final String commentSecretIdKey = "commentSecretId";
	static final String commentUserNameKey = "commentUserName";
	static final String commentContentKey = "commentContent";
	static final String commentTimeKey = "commentTime";
}
