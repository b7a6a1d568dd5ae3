/*
 * Sends the "publish" command: the common fields plus a nested "secret" object holding content,
 * background, imgId and imgSize copied from the params. The reply only fills the shared result
 * keys.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishProtocol extends BaseProtocol {

	public PublishProtocol(RequestListener listener, Bundle params) {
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
		JSONObject secret = new JSONObject();
		putParam(secret, "content", PublishRequestKeys.contentKey);
		putParam(secret, "background",
				PublishRequestKeys.backgroundKey);
		// Param and field names differ here: the fileId param is sent as imgId.
		putParam(secret, "imgId", PublishRequestKeys.fileIdKey);
		putParam(secret, "imgSize",
				PublishRequestKeys.publishImgSizeKey);
		json.put("secret", secret);
		return json;
	}

	@Override
	protected String getCommand() {
		return "publish";
	}

}
