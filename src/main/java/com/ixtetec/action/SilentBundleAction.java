package com.ixtetec.action;

import android.os.Bundle;

/**
 * A BundleAction whose result, including failures, is ignored.
 */
class SilentBundleAction extends BundleAction {

    final ActionStarter owner;

    SilentBundleAction(ActionStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle result, ActionResultCode resultCode) {
        // nothing to do
    }

}
