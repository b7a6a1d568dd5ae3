/*
 * Callback told which secret the user has just supported from a SecretView.
 */
package com.ixtetec.secret.view;

import com.ixtetec.secret.secret.Secret;

public interface SupportListener {
    
    void onSecretSupported(Secret secret);

}
