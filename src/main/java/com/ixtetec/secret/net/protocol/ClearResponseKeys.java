/*
 * Result keys for clear responses, all inherited from ResponseKeys.
 */
package com.ixtetec.secret.net.protocol;

public interface ClearResponseKeys extends ResponseKeys {

}
