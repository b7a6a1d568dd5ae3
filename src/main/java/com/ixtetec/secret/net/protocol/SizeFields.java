/*
 * Key for the page size that NoticesProtocol sends, plus the inherited common keys.
 */
package com.ixtetec.secret.net.protocol;

public interface SizeFields extends CommonRequestKeys{
    public static final String SIZE_KEY = "size";
}
