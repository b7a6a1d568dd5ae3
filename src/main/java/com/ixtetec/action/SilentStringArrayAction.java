package com.ixtetec.action;

import android.os.Bundle;

/**
 * A ContactsAction that passes the contacts on and ignores the result.
 */
class SilentStringArrayAction extends ContactsAction {

    final ActionStarter owner;

    SilentStringArrayAction(ActionStarter owner, String[] contacts) {
        super(contacts);
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle result, ActionResultCode resultCode) {
        // nothing to do
    }

}
