/*
 * Hands a secret detail response to the main thread by posting a SecretDetailResultTask with the
 * code and response, so parsing and onSecretResult run on that handler.
 */
package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;

class SecretDetailCallback extends RequestListener {

	final SecretDetailAction owner;

	SecretDetailCallback(SecretDetailAction owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(RequestObservable protocol, Bundle request, Bundle response,
			ResultCode resultCode) {

		SecretApplication.getInstance().getMainHandler()
				.post(new SecretDetailResultTask(this, resultCode, response));
	}

}
