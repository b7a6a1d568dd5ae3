package com.ixtetec.action;

import android.os.Bundle;

/**
 * A ClearTracesAction whose result, including failures, is ignored.
 */
class SilentClearTracesAction extends ClearTracesAction {

    final ActionStarter owner;

    SilentClearTracesAction(ActionStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle result, ActionResultCode resultCode) {
        // nothing to do
    }

}
