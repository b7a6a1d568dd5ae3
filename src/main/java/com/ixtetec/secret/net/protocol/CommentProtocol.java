/*
 * Builds the request and reads the reply for the "comment" command. The request carries the common
 * parameters plus a nested "comment" object that holds the secretId and content values. The reply
 * goes through fillCommonResult and then parseCounts.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentProtocol extends BaseProtocol{

	public CommentProtocol(RequestListener requestListener, Bundle params) {
		super(requestListener, params);
	}

	@Override
	protected String getCommand() {
		return "comment";
	}

	@Override
	protected void handleResponse(JSONObject response) {
		fillCommonResult(response);
		parseCounts(response);
	}

	@Override
	protected JSONObject buildRequest() throws JSONException {
        JSONObject req = new JSONObject();
        putCommonParams(req);
        JSONObject commentObject = new JSONObject();
        // Each key name is passed twice, as both arguments to putParam.
        putParam(commentObject, CommentFields.SECRET_ID_KEY, CommentFields.SECRET_ID_KEY);
        putParam(commentObject, CommentFields.CONTENT_KEY, CommentFields.CONTENT_KEY);
        req.put("comment", commentObject);
        return req;
	}

}
