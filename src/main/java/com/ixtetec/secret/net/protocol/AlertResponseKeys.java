/*
 * Result keys for alert responses, all inherited from ResponseKeys.
 */
package com.ixtetec.secret.net.protocol;

public interface AlertResponseKeys extends ResponseKeys {

}
