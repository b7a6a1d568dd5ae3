/*
 * Fetches a page of notices from the server. execute checks connectivity, sendRequest builds a
 * request bundle with the wanted size and queues a NoticesProtocol, and NoticesCallback later
 * parses the reply into the abstract onResult. Local failures report through the same onResult
 * with null notices and a zero count. The stored request lets cancel stop the one in flight.
 */
package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.notice.Notice;
import com.ixtetec.secret.net.protocol.BaseProtocol;
import com.ixtetec.secret.net.protocol.NoticesProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;

import java.util.ArrayList;

public abstract class NoticesAction extends Action {

    /**
     * Number of notices asked for, sent as the "size" field.
     */
    private int size = 0;

    private BaseProtocol request;

    public NoticesAction(int size) {
        this.size = size;
    }

    @Override
    protected void execute() {
        if (ActionUtils.isNetworkAvailable()) {
            sendRequest();
        } else {
            onResult(null, 0, null,
                    ActionResultCode.NETWORKERROR);
        }
    }

    @Override
    protected void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    public abstract void onResult(ArrayList<Notice> notices, int newSecret,
            Bundle result, ActionResultCode resultCode);

    public void sendRequest() {
        NoticesCallback callback = new NoticesCallback(this);
        Bundle data = ActionUtils.createRequestBundle();
        // A null request bundle ends the action with FAILED and queues nothing, so request stays
        // null and cancel then does nothing.
        if (null == data) {
            onResult(null, 0, null, ActionResultCode.FAILED);
        } else {
            data.putInt("size", size);
            request = new NoticesProtocol(callback, data);
            ProtocolHelper.addRequest(request);
        }
    }

}
