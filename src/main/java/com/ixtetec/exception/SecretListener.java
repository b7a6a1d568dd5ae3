/*
 * Callback interface receiving a Secret object through its single onSecret method.
 */
package com.ixtetec.exception;

import com.ixtetec.secret.secret.Secret;

public interface SecretListener{
	public void onSecret(Secret secret);
}
