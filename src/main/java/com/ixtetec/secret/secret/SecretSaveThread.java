/*
 * Writes one list to its manager's SecretStore on a separate thread, so the caller does not wait
 * for the file write.
 */
package com.ixtetec.secret.secret;

import java.util.LinkedList;

class SecretSaveThread extends Thread {
    final LinkedList list;
    final SecretListManager owner;

    SecretSaveThread(SecretListManager manager, LinkedList list) {
        this.owner = manager;
        this.list = list;
    }

    @Override
    public void run() {
        owner.store.writeSecrets(list);
    }
}
