package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.protocol.BaseProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;
import com.ixtetec.secret.net.protocol.SyncProtocol;

/**
 * Uploads the contacts under "contacts" through SyncProtocol. The constructor keeps the caller's
 * array, not a copy.
 */
public abstract class SyncContactsAction extends Action {
    private BaseProtocol request;

    private String contacts[];

    public SyncContactsAction(String[] _contacts) {
        contacts = _contacts;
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
        SyncContactsCallback callback = new SyncContactsCallback(this);
        Bundle data = ActionUtils.createRequestBundle();
        data.putStringArray("contacts", contacts);
        request = new SyncProtocol(callback, data);
        ProtocolHelper.addRequest(request);
    }
}
