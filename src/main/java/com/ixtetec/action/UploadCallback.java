package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;
import com.ixtetec.secret.secret.SecretCache;

import java.io.ByteArrayInputStream;

class UploadCallback extends RequestListener {
	final UploadSecretAction owner;

	UploadCallback(UploadSecretAction action) {
		owner = action;
	}

	@Override
	public void onComplete(RequestObservable observable, Bundle request,
			Bundle result, ResultCode code) {
		// On success, publishing continues straight into createSecret on this thread. Only failure
		// is posted to the main handler.
		if (owner.isSuccess(result, code)) {

			// A missing "imageId" leaves fileId null.
			owner.fileId = result.getString("imageId");
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(
					owner.imageBytes);
			// The uploaded bytes are cached under the returned id with ".cache" before publishing.
			SecretCache.getInstance(SecretApplication.getInstance()).cache(
					byteInputStream, owner.imageBytes.length, owner.fileId,
					".cache");

			owner.createSecret(owner);
		} else {
			SecretApplication.getInstance().getMainHandler()
					.post(new UploadFailedRunnable(this));
		}
	}
}
