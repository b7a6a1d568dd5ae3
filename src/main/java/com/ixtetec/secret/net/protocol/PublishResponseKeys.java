/*
 * Result keys for publish responses, all inherited from ResponseKeys.
 */
package com.ixtetec.secret.net.protocol;

public interface PublishResponseKeys extends ResponseKeys {

}
