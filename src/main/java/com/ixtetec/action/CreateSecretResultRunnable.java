package com.ixtetec.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixtetec.secret.net.ResultCode;

class CreateSecretResultRunnable implements Runnable {
	final CreateSecretCallback callback;
	final ResultCode code;
	final Bundle bundle;

	CreateSecretResultRunnable(CreateSecretCallback cb, ResultCode code,
			Bundle bundle) {
		this.callback = cb;
		this.code = code;
		this.bundle = bundle;
	}

	@Override
	public void run() {

		if (ResultCode.SUCCESS.equals(code)) {

			String statusCode = bundle.getString("statusCode");
			// statusCode "0" is SUCCESS and updates the red point. Anything else is FAILED.
			if ("0".equals(statusCode)) {
				ActionUtils.updateRedPoint(bundle.getString("notice"));
				callback.owner.onResult(true, Action.ActionResultCode.SUCCESS);
				// The event parameter is "1" for a text-only secret and "2" when an image id was
				// attached. It is logged after onResult.
				String param = "1";
				if (!TextUtils.isEmpty(callback.owner.fileId)) {
					param = "2";
				}
				ActionUtils
						.logEventWithParam("SentSecretSuccess", "Content", param);

			} else {

				callback.owner.onResult(false, Action.ActionResultCode.FAILED);
			}
		} else {

			callback.owner.onResult(false, Action.ActionResultCode.NETWORKERROR);
		}
	}
}
