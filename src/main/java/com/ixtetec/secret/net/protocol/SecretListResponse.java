/*
 * Result key for the list that SecretListProtocol parses, plus the inherited response and secret
 * keys.
 */
package com.ixtetec.secret.net.protocol;

public interface SecretListResponse extends ResponseKeys, SecretKeys {
    public static final String SECRETS_KEY = "secrets";
}
