/*
 * Handles a language-list reply on the main thread. The progress dialog is dismissed first in
 * every case. A language reply clears the needs-update flag and shows the picker with the server's
 * languages. A command reply shows the picker with a fallback pair. Anything else shows the
 * failure dialog.
 */
package com.ixtetec.secret.language;

import android.os.Bundle;

import com.ixtetec.secret.SettingActivity;
import com.ixtetec.secret.net.ResultCode;
import com.ixtetec.secret.utils.TokenStore;

import java.util.Arrays;
import java.util.Locale;

class LanguageResultRunnable implements Runnable {

    private final LanguageRequestCallback callback;

    final Bundle bundle;
    final ResultCode resultCode;

    LanguageResultRunnable(LanguageRequestCallback callback, Bundle bundle, ResultCode resultCode) {
        this.callback = callback;
        this.bundle = bundle;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        callback.owner.dismissProgressDialog(callback.context);
        if (callback.isLanguageResponse(bundle, resultCode)) {
            // The flag is cleared for any language reply, even when the host is not a settings
            // screen and no picker appears.
            TokenStore.setLanguageNeedUpdate(false);
            String[] languages = bundle.getStringArray("setlanguages");
            // instanceof is already false for null, so a null context gets no picker.
            boolean isSettingScreen = callback.context instanceof SettingActivity
                    && callback.context != null;
            if (isSettingScreen) {
                callback.owner.showLanguagePicker(callback.context, Arrays.asList(languages));
            }
        } else if (callback.isCommandResponse(bundle, resultCode)) {
            // Fallback list of "en" plus the default locale's string form. On a device whose
            // default is fr_FR, the list is en, fr_FR.
            String[] defaultLanguages = new String[] { "en", Locale.getDefault().toString() };
            callback.owner.showLanguagePicker(callback.context, Arrays.asList(defaultLanguages));
        } else {
            // Reached on a non-success result code, or on a success that is neither a language
            // reply nor a command reply.
            callback.owner.showGetLanguageFailDialog(callback.context);
        }
    }
}
