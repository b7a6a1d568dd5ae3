package com.ixtetec.secret;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixtetec.exception.AppConfig;

/**
 * Runs on the Looper this handler was created on. MSG_SYNC triggers a contacts check, MSG_RESET
 * restarts the service, and any other code is ignored.
 */
class ContactsMonitorHandler extends Handler {
    final ContactsMonitorService service;
    ContactsMonitorHandler(ContactsMonitorService service) {
        this.service = service;
    }
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case ContactsMonitorService.MSG_SYNC: // contacts data available
            if(AppConfig.debugMode) {
                Log.i("secret", "contacts DB query finished, or maybe local cache available");
            }
            service.checkContacts();
            break;
        case ContactsMonitorService.MSG_RESET: // restart the monitor service
            service.startService(new Intent(service, ContactsMonitorService.class));
            break;
        }
    }
}
