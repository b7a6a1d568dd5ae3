/*
 * Result keys for sync responses, all inherited from ResponseKeys.
 */
package com.ixtetec.secret.net.protocol;

public interface SyncResponseKeys extends ResponseKeys {

}
