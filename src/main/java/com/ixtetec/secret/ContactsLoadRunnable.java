package com.ixtetec.secret;

import com.ixtetec.secret.utils.PhoneNumberNormalizer;

class ContactsLoadRunnable implements Runnable {
    final ContactsMonitorService service;

    ContactsLoadRunnable(ContactsMonitorService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Runs on a worker thread. getContactNumbers also schedules MSG_SYNC on the service's
        // handler.
        ContactsMonitorService.localContacts = PhoneNumberNormalizer.getContactNumbers(service,
                service.handler);
    }
}
