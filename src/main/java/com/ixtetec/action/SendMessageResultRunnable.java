package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.ResultCode;

class SendMessageResultRunnable implements Runnable {
	final SendMessageCallback callback;
	final ResultCode code;
	final Bundle bundle;

	SendMessageResultRunnable(SendMessageCallback cb, ResultCode code,
			Bundle bundle) {
		this.callback = cb;
		this.code = code;
		this.bundle = bundle;
	}

	@Override
	public void run() {

		if (ResultCode.SUCCESS.equals(code)) {

			// This local shadows the code field. From here on it holds the server statusCode.
			String code = bundle.getString("statusCode");

			// "0" is SUCCESS and logs DiscussSuccess after onResult, "101" is OTHER, and anything
			// else is FAILED.
			if ("0".equals(code)) {
				ActionUtils.updateRedPoint(bundle.getString("notice"));
				callback.owner.onResult(bundle, Action.ActionResultCode.SUCCESS);
				ActionUtils.logEventWithFrom("DiscussSuccess", null);
			} else if ("101".equals(code)) {
				callback.owner.onResult(bundle, Action.ActionResultCode.OTHER);
			} else {
				callback.owner.onResult(bundle, Action.ActionResultCode.FAILED);
			}
		} else {
			callback.owner.onResult(bundle, Action.ActionResultCode.NETWORKERROR);
		}
	}
}
