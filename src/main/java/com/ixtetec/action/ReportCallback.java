package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;
import com.ixtetec.secret.secret.SecretManager;

class ReportCallback extends RequestListener {
	final ReportSecretAction owner;

	ReportCallback(ReportSecretAction action) {
		this.owner = action;
	}

	/**
	 * Only the transport code counts. Unlike the other callbacks, the result bundle and its
	 * statusCode are ignored.
	 */
	private boolean isSuccess(Bundle result, ResultCode code) {
		if (code == ResultCode.SUCCESS) {
			return true;
		}
		return false;
	}

	@Override
	public void onComplete(RequestObservable observable, Bundle source,
			Bundle resultBundle, ResultCode resultCode) {

		if (isSuccess(resultBundle, resultCode)) {
			// The secret is removed locally before onReported, so the owner already sees it gone.
			SecretManager.getInstance().removeSecret(owner.reportSecretId);
			owner.onReported(true,owner.reportSecretId);
		} else {
			owner.onReported(false,owner.reportSecretId);
		}
	}
}
