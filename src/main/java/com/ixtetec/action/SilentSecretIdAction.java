package com.ixtetec.action;

import android.os.Bundle;

/**
 * A SecretIdAction whose result, including failures, is ignored.
 */
class SilentSecretIdAction extends SecretIdAction {

    final ActionStarter owner;

    SilentSecretIdAction(ActionStarter owner, String secretId) {
        super(secretId);
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle result, ActionResultCode resultCode) {
        // nothing to do
    }

}
