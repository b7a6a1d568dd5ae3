/*
 * Adds the param key holding the contacts array for sync requests.
 */
package com.ixtetec.secret.net.protocol;

public interface SyncRequestKeys extends CommonRequestKeys {
	static final String contactsKey = "contacts";
}
