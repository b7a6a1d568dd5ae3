/*
 * Sends the "language" command with only the common parameters. It runs fillCommonResult on the
 * reply, then copies the reply's "languages" string array into the result under SET_LANGUAGES_KEY.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageProtocol extends BaseProtocol {
    public LanguageProtocol(RequestListener requestListener, Bundle params) {
        super(requestListener, params);
    }

    @Override
    protected String getCommand() {
        return "language";
    }

    @Override
    protected void handleResponse(JSONObject response) {
        fillCommonResult(response);
        copyStringArray(response, "languages", LanguageResponse.SET_LANGUAGES_KEY);
    }

    @Override
    protected JSONObject buildRequest() throws JSONException {
        JSONObject req = new JSONObject();
        putCommonParams(req);
        return req;
    }
}
