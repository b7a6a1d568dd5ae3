/*
 * Joins the response keys and count keys for reading a comment reply; it adds no keys of its own.
 */
package com.ixtetec.secret.net.protocol;

public interface CommentResponse extends ResponseKeys, CountsKeys{
}
