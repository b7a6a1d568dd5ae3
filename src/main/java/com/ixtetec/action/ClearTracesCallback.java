package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;

class ClearTracesCallback extends RequestListener {

    final ClearTracesAction owner;

    ClearTracesCallback(ClearTracesAction owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(RequestObservable requestObservable, Bundle requestData,
            Bundle result, ResultCode resultCode) {

        // Posting to the main handler makes the notice and onResult run on the main thread,
        // whatever thread completes the request.
        SecretApplication.getInstance().getMainHandler()
            .post(new ClearTracesResultTask(this, resultCode, result));
    }
}
