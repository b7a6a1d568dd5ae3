package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.protocol.BaseProtocol;
import com.ixtetec.secret.net.protocol.ClearProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;

/**
 * Sends only the common request fields through ClearProtocol. Its result task also logs
 * ClearTracesSuccess.
 */
public abstract class ClearTracesAction extends Action {
    private BaseProtocol request;

    @Override
    protected void execute() {
        // Without a network no request is built, and cancel does nothing.
        if (ActionUtils.isNetworkAvailable()) {
            startRequest(this);
        } else {
            onResult(null, ActionResultCode.NETWORKERROR);
        }
    }

    public abstract void onResult(Bundle result,
            ActionResultCode resultCode);

    public void startRequest(Action action) {
        ClearTracesCallback callback = new ClearTracesCallback(this);
        Bundle data = ActionUtils.createRequestBundle();
        request = new ClearProtocol(callback, data);
        ProtocolHelper.addRequest(request);
    }

    @Override
    protected void cancel() {
        if (request != null) {
            request.cancel();
        }
    }
}
