/*
 * Sends the user's chosen language list to the server as a settings request and reports the
 * outcome through the abstract onResult. When offline, execute reports ResultCode.FAILED with no
 * bundle. Otherwise startRequest queues a SettingProtocol whose SetLanguagesCallback forwards the
 * reply. The stored request lets cancel stop it while it is pending.
 */
package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.ResultCode;
import com.ixtetec.secret.net.protocol.BaseProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;
import com.ixtetec.secret.net.protocol.SettingProtocol;

public abstract class SetLanguagesAction extends Action {
    private BaseProtocol request;

    /**
     * Sent as the "setlanguages" string array; the constructor keeps the caller's array reference.
     */
    private String[] setLanguages = null;

    public SetLanguagesAction(String[] _setLanguages) {
        setLanguages = _setLanguages;
    }

    @Override
    protected void execute() {
        if (ActionUtils.isNetworkAvailable()) {
            startRequest(this);
        } else {
            onResult(null, ResultCode.FAILED);
        }
    }

    public abstract void onResult(Bundle result, ResultCode resultCode);

    public void startRequest(Action action) {
        SetLanguagesCallback callback = new SetLanguagesCallback(this);
        Bundle data = ActionUtils.createRequestBundle();
        data.putStringArray("setlanguages", setLanguages);
        request = new SettingProtocol(callback, data);
        ProtocolHelper.addRequest(request);
    }

    @Override
    protected void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

}
