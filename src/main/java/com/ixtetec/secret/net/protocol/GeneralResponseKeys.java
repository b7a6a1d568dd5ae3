/*
 * Result keys inheriting ResponseKeys unchanged, adding none of their own.
 */
package com.ixtetec.secret.net.protocol;

public interface GeneralResponseKeys extends ResponseKeys {

}
