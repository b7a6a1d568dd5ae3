package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;

class SendMessageCallback extends RequestListener {
	final SendMessageAction owner;

	SendMessageCallback(SendMessageAction a) {
		owner = a;
	}

	/**
	 * Posted to the main handler, so onResult runs there rather than on the thread calling
	 * onComplete.
	 */
	@Override
	public void onComplete(RequestObservable observable, Bundle source,
			Bundle result, ResultCode code) {
		SecretApplication.getInstance()
				.getMainHandler()
				.post(new SendMessageResultRunnable(this, code, result));
	}
}
