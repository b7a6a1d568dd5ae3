package com.ixtetec.action;

import android.os.Bundle;

/**
 * A SendMessageAction that passes type and value on and ignores the result.
 */
class SilentKeyValueAction extends SendMessageAction {

    final ActionStarter owner;

    SilentKeyValueAction(ActionStarter owner, String type, String value) {
        super(type, value);
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle result, ActionResultCode resultCode) {
        // nothing to do
    }

}
