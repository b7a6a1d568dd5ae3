/*
 * Keys for a secret-list request: the list type, plus the inherited common and range keys.
 */
package com.ixtetec.secret.net.protocol;

public interface SecretListRequestFields extends CommonRequestKeys, RangeKeys{
    public static final String TYPE_KEY = "type";
}
