/*
 * Receives the reply to a language-list request and posts it to the main thread, where
 * LanguageResultRunnable decides what to show. Its two tests sort replies. A success with
 * statusCode "0" and a non-empty setlanguages array is a language reply. A success with a
 * non-empty command and an empty or missing array is a command reply. The two tests never both
 * hold, because one needs languages and the other needs none.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;

class LanguageRequestCallback extends RequestListener {

    final LanguageSettings owner;
    final Context context;

    LanguageRequestCallback(LanguageSettings owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    boolean isLanguageResponse(Bundle response, ResultCode resultCode) {
        // The result code is tested first, so the bundle is read only on success. The
        // literal-first equals returns false when statusCode is missing.
        if (resultCode == ResultCode.SUCCESS && "0".equals(response.getString("statusCode"))) {
            String[] languages = response.getStringArray("setlanguages");
            if (languages != null && languages.length != 0) {
                return true;
            }
        }
        return false;
    }

    final boolean isCommandResponse(Bundle response, ResultCode resultCode) {
        // Unlike the language test, this one ignores statusCode.
        if (resultCode == ResultCode.SUCCESS && (!TextUtils.isEmpty(response.getString("command")))) {
            String[] languages = response.getStringArray("setlanguages");
            if (languages == null || languages.length == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onComplete(RequestObservable from, Bundle args, Bundle response,
            ResultCode resultCode) {
        // Posting to the main handler puts the dialog and preference work in the runnable on the
        // main thread, whichever thread calls onComplete.
        SecretApplication.getInstance().getMainHandler()
                .post(new LanguageResultRunnable(this, response, resultCode));
    }

}
