package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;

class GetLanguagesCallback extends RequestListener {

    final GetLanguagesAction owner;

    GetLanguagesCallback(GetLanguagesAction owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(RequestObservable requestObservable, Bundle requestData,
            Bundle result, ResultCode resultCode) {
        // The result is passed straight through without posting to the main handler. onResult runs
        // on the thread that delivers onComplete, and statusCode is not checked.
        owner.onResult(result, resultCode);
    }
}
