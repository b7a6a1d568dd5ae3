package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;

class CreateSecretCallback extends RequestListener {

	final UploadSecretAction owner;

	CreateSecretCallback(UploadSecretAction action) {
		owner = action;
	}

	/**
	 * Posted to the main handler, so onResult and the event logging run there.
	 */
	@Override
	public void onComplete(RequestObservable observable, Bundle source,
			Bundle result, ResultCode code) {
		SecretApplication.getInstance()
				.getMainHandler()
				.post(new CreateSecretResultRunnable(this, code, result));
	}
}
