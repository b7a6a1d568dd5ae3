/*
 * Sends the "notices" command with the common parameters and a size value. It reads the reply
 * through fillCommonResult, then copies the newSecret string and parses the notices list. Each
 * call passes one key name as both arguments.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticesProtocol extends BaseProtocol {
	
	public NoticesProtocol(RequestListener requestListener, Bundle params) {
		super(requestListener, params);
	}

	@Override
	protected String getCommand() {
		return "notices";
	}

	@Override
	protected void handleResponse(JSONObject response) {
		fillCommonResult(response);
		copyString(response, NoticesResponse.NEW_SECRET_KEY, NoticesResponse.NEW_SECRET_KEY);
		parseNotificationList(response, NoticesResponse.NOTICES_KEY, NoticesResponse.NOTICES_KEY);
	}

	@Override
	protected JSONObject buildRequest() throws JSONException {
        JSONObject req = new JSONObject();
        putCommonParams(req);
        putParam(req, SizeFields.SIZE_KEY, SizeFields.SIZE_KEY);
        return req;
	}
}
