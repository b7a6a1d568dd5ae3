/*
 * Requests a page of secrets with the "list" command, sending the common parameters, a type value
 * and the range parameters. The reply goes through fillCommonResult and then parseSecretList for
 * the "secrets" key.
 */
package com.ixtetec.secret.net.protocol;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretListProtocol extends BaseProtocol {
    public SecretListProtocol(RequestListener requestListener, Bundle reqParams) {
        super(requestListener, reqParams);
    }
    
    @Override
    protected String getCommand() {
        return "list";
    }
    
    @Override
    protected void handleResponse(JSONObject response) {
        fillCommonResult(response);
        parseSecretList(response, SecretListResponse.SECRETS_KEY, SecretListResponse.SECRETS_KEY);
    }

	@Override
	protected JSONObject buildRequest() throws JSONException {
        JSONObject req = new JSONObject();
        putCommonParams(req);
        putParam(req, SecretListRequestFields.TYPE_KEY, SecretListRequestFields.TYPE_KEY);
        putRangeParams(req);
        return req;
	}
}
