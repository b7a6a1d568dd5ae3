package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.protocol.BaseProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;
import com.ixtetec.secret.net.protocol.SupportProtocol;

/**
 * Sends secretId with the common request fields through SupportProtocol. Results return through
 * SupportCallback on the main thread.
 */
public abstract class SupportAction extends Action {
    private BaseProtocol request;

    private String secretId = "";

    public SupportAction(String id) {

        secretId = id;
    }

    @Override
    protected void execute() {
        // Without a network no request is built, so request stays null and cancel does nothing.
        if (ActionUtils.isNetworkAvailable()) {
            startRequest(this);
        } else {
            onResult(null, ActionResultCode.NETWORKERROR);
        }
    }

    @Override
    protected void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    public abstract void onResult(Bundle result,
            ActionResultCode resultCode);

    public void startRequest(Action action) {
        SupportCallback callback = new SupportCallback(this);
        Bundle data = ActionUtils.createRequestBundle();
        data.putString("secretId", secretId);
        request = new SupportProtocol(callback, data);
        ProtocolHelper.addRequest(request);
    }
}
