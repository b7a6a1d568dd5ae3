package com.ixtetec.action;

import android.os.Bundle;

/**
 * A ContactsAction that passes the contacts on and ignores the result.
 */
class SilentContactsAction extends ContactsAction {

    final ActionStarter owner;

    SilentContactsAction(ActionStarter owner, String[] contacts) {
        super(contacts);
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle result, ActionResultCode resultCode) {
        // nothing to do
    }

}
