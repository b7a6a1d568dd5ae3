/*
 * Sends the "alert" command, whose request carries only the common software, device, user, command
 * and version fields; the reply is reduced to the shared result values by fillCommonResult.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertProtocol extends BaseProtocol {
    public AlertProtocol(RequestListener listener, Bundle params) {
        super(listener, params);
    }

    @Override
    protected void handleResponse(JSONObject json) {
        fillCommonResult(json);
    }

    @Override
    protected String getCommand() {
        return "alert";
    }

    @Override
    protected JSONObject buildRequest() throws JSONException {
        JSONObject json = new JSONObject();
        putCommonParams(json);
        return json;
    }

}
