/*
 * Network callback for a language update sent with no UI; it judges the response and runs one of
 * two given Runnables on the main thread through SilentLanguageResultRunnable.
 */
package com.ixtetec.secret.language;

import android.os.Bundle;
import android.os.Handler;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;

final class SilentLanguageRequestCallback extends RequestListener {
    /**
     * Exactly one of the two runs for each completed request.
     */
    final Runnable onSuccess;
    final Runnable onFailure;

    SilentLanguageRequestCallback(Runnable onSuccess, Runnable onFailure) {
        super();
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    /**
     * Success needs all three: ResultCode.SUCCESS, statusCode "0", and a non-empty "setlanguages"
     * array. A null or empty array counts as failure.
     */
    boolean isSuccessfulResponse(Bundle bundle, ResultCode resultCode) {
        boolean isSuccess = false;
        // A missing statusCode fails the equals test, since the literal is on the left; a
        // statusCode of "1" with languages present also fails.
        if (resultCode == ResultCode.SUCCESS && "0".equals(bundle.getString("statusCode"))) {
            String[] languages = bundle.getStringArray("setlanguages");
            if (languages != null && languages.length != 0) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    @Override
    public void onComplete(RequestObservable observable, Bundle request, Bundle response, ResultCode resultCode) {
        // Only the response and result code are passed on; the request bundle is dropped here.
        SecretApplication application = SecretApplication.getInstance();
        Handler mainHandler = application.getMainHandler();
        // Posted to the main handler so that the callbacks and any UI work run on the main thread.
        mainHandler.post(new SilentLanguageResultRunnable(this, response, resultCode));
    }
}
