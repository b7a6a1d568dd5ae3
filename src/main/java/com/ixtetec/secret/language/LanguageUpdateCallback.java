/*
 * Receives the reply to saving the chosen languages, reduces it to a success flag and posts that
 * flag to the main thread, where LanguageUpdateRunnable acts on it. The languages that were sent
 * are kept so the failure path can pass them to the failure dialog.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.os.Bundle;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;

class LanguageUpdateCallback extends RequestListener {

    final LanguageSettings owner;
    final Context context;
    final String[] languages;

    LanguageUpdateCallback(LanguageSettings owner, Context context, String[] languages) {
        this.owner = owner;
        this.context = context;
        this.languages = languages;
    }

    private boolean isSuccessResponse(Bundle response, ResultCode resultCode) {
        // Both parts are needed: a SUCCESS result whose statusCode is "1", or has none, counts as
        // a failure.
        return (resultCode == ResultCode.SUCCESS && "0".equals(response.getString("statusCode")));
    }

    @Override
    public void onComplete(RequestObservable from, Bundle args, Bundle response,
            ResultCode resultCode) {
        // Evaluated before posting, so the runnable carries only the boolean and not the response
        // bundle.
        boolean success = isSuccessResponse(response, resultCode);
        SecretApplication.getInstance().getMainHandler()
                .post(new LanguageUpdateRunnable(this, success));
    }

}
