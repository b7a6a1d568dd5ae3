/*
 * Notification result keys: every secret key plus the notification's own id.
 */
package com.ixtetec.secret.net.protocol;

public interface NotificationKeys extends SecretKeys {
	static final String notificationIdKey = "notificationId";
}
