package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;

class ContactsCallback extends RequestListener {

	final ContactsAction owner;

	ContactsCallback(ContactsAction action) {
		this.owner = action;
	}

	/**
	 * Posted to the application's main handler, so onResult runs on that handler's thread rather
	 * than the one calling onComplete.
	 */
	@Override
	public void onComplete(RequestObservable observable, Bundle source,
			Bundle result, ResultCode code) {
		SecretApplication.getInstance()
				.getMainHandler()
				.post(new ContactsResultRunnable(this, code, result));
	}
}
