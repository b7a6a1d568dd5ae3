/*
 * Result keys for setting responses, all inherited from ResponseKeys.
 */
package com.ixtetec.secret.net.protocol;

public interface SettingResponseKeys extends ResponseKeys {

}
