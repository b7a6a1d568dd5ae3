package com.ixtetec.secret;

import android.os.Bundle;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.action.SyncContactsAction;
import com.ixtetec.secret.utils.TokenStore;

class ContactsSyncCallback extends SyncContactsAction {
    final ContactsMonitorService service;
    final String[] contacts;

    ContactsSyncCallback(ContactsMonitorService service, String[] contacts) {
        super(contacts);
        this.service = service;
        this.contacts = contacts;
    }

    @Override
    public void onResult(Bundle result, ActionResultCode resultCode) {
        // A failed sync keeps the flag, so the next start of the service tries again.
        if (resultCode == ActionResultCode.SUCCESS) {
            TokenStore.setSyncNeeded(false);
            TokenStore.setOldContacts(contacts);
            ContactsMonitorService.storedContacts = contacts;
        }
        service.sendUpdateBroadcast();
    }
}
