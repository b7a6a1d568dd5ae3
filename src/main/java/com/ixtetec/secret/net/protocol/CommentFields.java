/*
 * Key names for posting a comment: secretId and content, plus the inherited CommonRequestKeys.
 */
package com.ixtetec.secret.net.protocol;

public interface CommentFields extends CommonRequestKeys{
    public static final String SECRET_ID_KEY = "secretId";
    public static final String CONTENT_KEY = "content";
}
