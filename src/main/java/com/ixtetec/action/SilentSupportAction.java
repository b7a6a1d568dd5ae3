package com.ixtetec.action;

import android.os.Bundle;

/**
 * A SupportAction whose result, including failures, is ignored.
 */
class SilentSupportAction extends SupportAction {

    final ActionStarter owner;

    SilentSupportAction(ActionStarter owner, String secretId) {
        super(secretId);
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle result, ActionResultCode resultCode) {
        // nothing to do
    }

}
