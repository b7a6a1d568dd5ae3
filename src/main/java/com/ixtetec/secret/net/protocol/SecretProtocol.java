/*
 * Loads one secret and its comments through the "secret" command. It sends the common parameters,
 * a secretId and the range parameters. On the reply it runs fillCommonResult, then turns the
 * "secret" object into a Bundle in result, then parses the "comments" list.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretProtocol extends BaseProtocol {
    public SecretProtocol(RequestListener requestListener, Bundle params) {
        super(requestListener, params);
    }

    @Override
    protected String getCommand() {
        return "secret";
    }
    
    /**
     * An empty JSONObject is the fallback given to optJSONObject, and the Bundle from parseSecret
     * is stored under SECRET_KEY.
     */
    private void parseSecretObject(JSONObject response) {
        JSONObject secretObj = optJSONObject(response, SecretResponse.SECRET_KEY, new JSONObject());
        result.putBundle(SecretResponse.SECRET_KEY, parseSecret(secretObj));
    }

    @Override
    protected void handleResponse(JSONObject response) {
    	fillCommonResult(response);
        parseSecretObject(response);
        parseCommentList(response, SecretResponse.COMMENTS_KEY, SecretResponse.COMMENTS_KEY);
    }

	@Override
	protected JSONObject buildRequest() throws JSONException {
        JSONObject req = new JSONObject();
        putCommonParams(req);
        putParam(req, SecretRequestFields.SECRET_ID_KEY, SecretRequestFields.SECRET_ID_KEY);
        putRangeParams(req);
        return req;
	}
}
