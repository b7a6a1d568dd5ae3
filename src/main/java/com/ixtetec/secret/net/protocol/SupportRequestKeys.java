/*
 * Adds the param key naming the secret being supported.
 */
package com.ixtetec.secret.net.protocol;

public interface SupportRequestKeys  extends CommonRequestKeys {
	static final String secretIdRequestKey = "secretId";
}
