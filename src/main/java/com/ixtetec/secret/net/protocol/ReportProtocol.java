/*
 * Sends the "report" command with the common fields, the target secretId taken from the
 * reportSecretId param, and a fixed type value. The reply only fills the shared result keys.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportProtocol extends BaseProtocol {
	private static final String reportType = "0";
	public ReportProtocol(RequestListener listener, Bundle params) {
		super(listener, params);
	}

	@Override
	protected void handleResponse(JSONObject json) {
		fillCommonResult(json);
	}

	@Override
	protected String getCommand() {
		return "report";
	}

	@Override
	protected JSONObject buildRequest() throws JSONException {
		JSONObject json = new JSONObject();
		putCommonParams(json);
		putParam(json, "secretId",
				ReportRequestKeys.reportSecretIdKey);
		json.put("type", reportType);
		return json;
	}
}
