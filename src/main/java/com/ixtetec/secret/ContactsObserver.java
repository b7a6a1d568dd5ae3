package com.ixtetec.secret;

import android.database.ContentObserver;
import android.os.Handler;

import com.ixtetec.secret.utils.TokenStore;

/**
 * A change to the contacts marks a sync as needed and restarts the service a second later, so a
 * burst of changes gives one restart.
 */
class ContactsObserver extends ContentObserver {
    final ContactsMonitorService service;

    ContactsObserver(ContactsMonitorService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        TokenStore.setSyncNeeded(true);
        // The cached numbers are stale; the restart reads them again.
        ContactsMonitorService.localContacts = null;
        service.handler.removeMessages(ContactsMonitorService.MSG_RESET);
        service.handler.sendEmptyMessageDelayed(ContactsMonitorService.MSG_RESET, 1000);
    }
}
