package com.ixtetec.action;

import android.os.Bundle;

/**
 * A RequestAction whose result, including failures, is ignored.
 */
class SilentRequestAction extends RequestAction {

    final ActionStarter owner;

    SilentRequestAction(ActionStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle result, ActionResultCode resultCode) {
        // nothing to do
    }

}
