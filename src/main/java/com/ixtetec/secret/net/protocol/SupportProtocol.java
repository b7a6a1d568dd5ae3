/*
 * Sends the "support" command for the secret named by the secretId param. It then stores the
 * shared result keys plus the support and comment counts from the reply's counts object.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportProtocol extends BaseProtocol {

	public SupportProtocol(RequestListener listener, Bundle params) {
		super(listener, params);
	}

	@Override
	protected void handleResponse(JSONObject json) {
		fillCommonResult(json);
		parseCounts(json);
	}

	@Override
	protected JSONObject buildRequest() throws JSONException {
		JSONObject json = new JSONObject();
		putCommonParams(json);
		putParam(json, "secretId", SupportRequestKeys.secretIdRequestKey);
		return json;
	}

	@Override
	protected String getCommand() {
		return "support";
	}

}
