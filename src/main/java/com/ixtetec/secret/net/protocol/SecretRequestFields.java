/*
 * Keys for a single-secret request: secretId, plus the inherited common and range keys.
 */
package com.ixtetec.secret.net.protocol;

public interface SecretRequestFields extends CommonRequestKeys, RangeKeys{
    public static final String SECRET_ID_KEY = "secretId";
}
