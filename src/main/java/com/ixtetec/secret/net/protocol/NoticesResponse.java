/*
 * Keys for the notices reply: the notices list and the newSecret value, plus the inherited keys.
 */
package com.ixtetec.secret.net.protocol;

public interface NoticesResponse extends ResponseKeys, NotificationKeys {
    public static final String NOTICES_KEY = "notices";
    public static final String NEW_SECRET_KEY = "newSecret";
}
