package com.ixtetec.secret;

import android.os.Bundle;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.action.ContactsAction;
import com.ixtetec.secret.utils.TokenStore;

class ContactsUploadCallback extends ContactsAction {
    final ContactsMonitorService service;
    final String[] contacts;

    ContactsUploadCallback(ContactsMonitorService service, String[] contacts) {
        super(contacts);
        this.service = service;
        this.contacts = contacts;
    }

    @Override
    public void onResult(Bundle bundle, ActionResultCode actionResultCode) {
        if (actionResultCode == ActionResultCode.SUCCESS) {
            TokenStore.setFirstTimeContactsUploadDone(true);
            // The uploaded numbers are the baseline that later syncs compare against.
            TokenStore.setOldContacts(contacts);
            ContactsMonitorService.storedContacts = contacts;
        }
        // The list screen's wait dialog closes only on this broadcast, so a failure sends it too.
        service.sendUpdateBroadcast();
    }
}
