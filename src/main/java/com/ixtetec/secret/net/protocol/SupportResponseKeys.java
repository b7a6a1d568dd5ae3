/*
 * Result keys for support responses: the shared keys plus the counts keys.
 */
package com.ixtetec.secret.net.protocol;

public interface SupportResponseKeys  extends CountsKeys, ResponseKeys{
	
}
