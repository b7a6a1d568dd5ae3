/*
 * Sends the "login" command with the common parameters plus a contacts array under "contacts". The
 * reply goes only through fillCommonResult.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginProtocol extends BaseProtocol {
	public LoginProtocol(RequestListener requestListener, Bundle params) {
		super(requestListener, params);
	}

	@Override
	protected String getCommand() {
		return "login";
	}

	@Override
	protected void handleResponse(JSONObject response) {
		fillCommonResult(response);
	}

	@Override
	protected JSONObject buildRequest() throws JSONException {
        JSONObject req = new JSONObject();
        putCommonParams(req);
        // The contacts key is passed twice, as both arguments to putArrayParam.
        putArrayParam(req, LoginFields.CONTACTS_KEY, LoginFields.CONTACTS_KEY);
        return req;
	}
}
