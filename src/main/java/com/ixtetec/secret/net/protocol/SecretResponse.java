/*
 * Keys for a single-secret reply: the secret object and its comments, plus the inherited keys.
 */
package com.ixtetec.secret.net.protocol;

public interface SecretResponse extends ResponseKeys, SecretKeys, CommentKeys {
    public static final String SECRET_KEY = "secret";
    public static final String COMMENTS_KEY = "comments";
}
