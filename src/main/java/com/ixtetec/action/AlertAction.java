package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.protocol.AlertProtocol;
import com.ixtetec.secret.net.protocol.BaseProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;

/**
 * Sends only the common request fields through AlertProtocol. request is public, so code outside
 * this class can replace or cancel it.
 */
public abstract class AlertAction extends Action {
    public BaseProtocol request;

    @Override
    protected void execute() {
        // Without a network no request is built, and cancel does nothing.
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
        AlertCallback callback = new AlertCallback(this);
        Bundle data = ActionUtils.createRequestBundle();
        request = new AlertProtocol(callback, data);
        ProtocolHelper.addRequest(request);
    }
}
