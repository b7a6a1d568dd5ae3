/*
 * Sends the "sync" command: the common fields plus a "contacts" array that putArrayParam builds
 * from the contacts param. Only the shared result keys are read back.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncProtocol extends BaseProtocol {

	public SyncProtocol(RequestListener listener, Bundle params) {
		super(listener, params);
	}

	@Override
	protected void handleResponse(JSONObject json) {
		fillCommonResult(json);
	}

	@Override
	protected JSONObject buildRequest() throws JSONException {
		JSONObject json = new JSONObject();
		putCommonParams(json);
		putArrayParam(json, "contacts", SyncRequestKeys.contactsKey);
		return json;
	}

	@Override
	protected String getCommand() {
		return "sync";
	}

}
