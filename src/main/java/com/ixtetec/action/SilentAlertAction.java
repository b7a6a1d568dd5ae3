package com.ixtetec.action;

import android.os.Bundle;

/**
 * An AlertAction whose result, including failures, is ignored.
 */
class SilentAlertAction extends AlertAction {

    final ActionStarter owner;

    SilentAlertAction(ActionStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle result, ActionResultCode resultCode) {
        // nothing to do
    }

}
