/*
 * Runs on the main thread after a save: it dismisses the progress dialog, then either clears the
 * needs-update flag and reports success, or shows the failure dialog with the languages that were
 * sent.
 */
package com.ixtetec.secret.language;

import com.ixtetec.secret.utils.TokenStore;

class LanguageUpdateRunnable implements Runnable {

    private final LanguageUpdateCallback callback;

    final boolean success;

    LanguageUpdateRunnable(LanguageUpdateCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        callback.owner.dismissProgressDialog(callback.context);
        if (success) {
            TokenStore.setLanguageNeedUpdate(false);
            callback.owner.onSetLanguageSuccess(callback.context);
        } else {
            callback.owner.showSetLanguageFailDialog(callback.context, callback.languages);
        }
    }
}
