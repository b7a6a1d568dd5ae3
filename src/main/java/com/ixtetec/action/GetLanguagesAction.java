package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.ResultCode;
import com.ixtetec.secret.net.protocol.BaseProtocol;
import com.ixtetec.secret.net.protocol.LanguageProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;

/**
 * Requests through LanguageProtocol with only the common fields. Results arrive as the raw network
 * ResultCode.
 */
public abstract class GetLanguagesAction extends Action {
    private BaseProtocol request;

    @Override
    protected void execute() {
        if (ActionUtils.isNetworkAvailable()) {
            startRequest(this);
        } else {
            // No network is reported as ResultCode.FAILED, so callers cannot tell it from a failed
            // request.
            onResult(null, ResultCode.FAILED);
        }
    }

    public abstract void onResult(Bundle result, ResultCode resultCode);

    public void startRequest(Action action) {
        GetLanguagesCallback callback = new GetLanguagesCallback(this);
        Bundle data = ActionUtils.createRequestBundle();
        request = new LanguageProtocol(callback, data);
        ProtocolHelper.addRequest(request);
    }

    @Override
    protected void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

}
