/*
 * Watches the device contacts and drives their upload and sync through ActionUtils callbacks. Each
 * start registers one content observer on the contacts provider. It then loads local numbers on a
 * background thread, posts MSG_SYNC when they are already loaded, or broadcasts UPDATE_FINISHED
 * when nothing is pending. The static localContacts array is what the upload and sync callbacks
 * receive, and it outlives any single service instance.
 */
package com.ixtetec.secret;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.AppConfig;
import com.ixtetec.secret.utils.TokenStore;

public class ContactsMonitorService extends Service {
    public static final String ACTION_UPDATE_FINISHED = "com.ixtetec.secret.action.UPDATE_FINISHED";
    public static final String ACTION_LOGOUT_FINISHED = "com.ixtetec.secret.action.LOGOUT_FINISHED";
    public static final String ACTION_LOGIN_FINISHED = "com.ixtetec.secret.action.LOGIN_FINISHED";
    public static final int MSG_SYNC = 1;
    public static final int MSG_RESET = 2;
    private static final String LOG_TAG = "secret";
    /**
     * Static, so numbers loaded once are reused by later starts in the same process; null means
     * they have not been read yet.
     */
    static String[] localContacts = null;
    /**
     * Copy of the numbers TokenStore returns from getOldContacts, read lazily on the first
     * comparison.
     */
    static String[] storedContacts = null;
    Handler handler = new ContactsMonitorHandler(this);
    private ContactsObserver contactsObserver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppConfig.debugMode) {
            Log.i(LOG_TAG, "ContactsMonitorService onStartCommand");
        }
        // One observer for the service's life, however often it is started.
        if (contactsObserver == null) {
            contactsObserver = new ContactsObserver(this, new Handler());
            getContentResolver().registerContentObserver(
                    ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
        }
        // Loads only if never uploaded or a sync is pending; otherwise reports UPDATE_FINISHED.
        if (!TokenStore.isContactsUploaded() || TokenStore.isSyncNeeded()) {
            if (TokenStore.isSyncNeeded()) {
                handler.removeMessages(MSG_RESET);
            }
            // load the local contacts first when they are not read yet
            if (localContacts == null) {
                new Thread(new ContactsLoadRunnable(this)).start();
            } else {
                handler.sendEmptyMessage(MSG_SYNC);
            }
        } else {
            sendUpdateBroadcast();
        }

        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (contactsObserver != null) {
            getContentResolver().unregisterContentObserver(contactsObserver);
        }
    }

    /**
     * The two branches are checked separately; the sync branch requires isContactsUploaded to be
     * true at the moment of the check. When the numbers turn out unchanged, the pending-sync flag
     * is cleared and UPDATE_FINISHED is broadcast without running the sync callback.
     */
    final void checkContacts() {
        if (!TokenStore.isContactsUploaded()) {
            if (AppConfig.debugMode) {
                Log.i(LOG_TAG, "upload contacts for first time!");
            }
            uploadAllContacts();
        }

        if (TokenStore.isSyncNeeded() && TokenStore.isContactsUploaded()) {
            if (AppConfig.debugMode) {
                Log.i(LOG_TAG, "sync contacts!");
            }
            if (hasContactsChanged(localContacts)) {
                syncContactChanges();
            } else { // the contacts are not changed actually
                TokenStore.setSyncNeeded(false);
                sendUpdateBroadcast();
                if (AppConfig.debugMode) {
                    Log.i(LOG_TAG, "number not changed actually, do not sync");
                }
            }
        }
    }

    private void uploadAllContacts() {
        ActionUtils.execute(new ContactsUploadCallback(this, localContacts));
    }

    /**
     * Compares membership only, ignoring case: lengths must match and every local number must
     * appear among the stored ones. A null array returns false. {"1","2"} against stored {"2","1"}
     * is unchanged, and so is {"1","1"} against {"1","2"}, because duplicates are not counted.
     */
    private static boolean hasContactsChanged(String[] phoneNumbers) {
        boolean changed = false;

        if (phoneNumbers != null) {
            if (storedContacts == null) {
                storedContacts = TokenStore.getOldContacts();
            }

            if (storedContacts.length != phoneNumbers.length) {
                changed = true;
            } else {
                for (String number : phoneNumbers) {
                    boolean found = false;
                    for (String storedNumber : storedContacts) {
                        if (number.equalsIgnoreCase(storedNumber)) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        changed = true;
                        break;
                    }
                }
            }
        }

        return changed;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app process get it.
     */
    final void sendUpdateBroadcast() {
        Intent intent = new Intent(ACTION_UPDATE_FINISHED);
        LocalBroadcastManager.getInstance(ContactsMonitorService.this).sendBroadcast(intent);
    }

    private void syncContactChanges() {
        ActionUtils.execute(new ContactsSyncCallback(this, localContacts));
    }
}
