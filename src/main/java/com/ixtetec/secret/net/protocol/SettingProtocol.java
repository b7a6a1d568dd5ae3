/*
 * Sends the "setting" command: the common fields plus a "languages" array that putArrayParam
 * builds from the setlanguages param, becoming empty when the param is absent. Only the shared
 * result keys are read back.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingProtocol extends BaseProtocol {

	public SettingProtocol(RequestListener listener, Bundle params) {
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
		putArrayParam(json, "languages", SettingRequestKeys.setLanguagesKey);
		return json;
	}

	@Override
	protected String getCommand() {
		return "setting";
	}

}
