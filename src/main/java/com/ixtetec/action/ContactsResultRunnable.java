package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.ResultCode;

class ContactsResultRunnable implements Runnable {
	final ContactsCallback callback;
	final ResultCode code;
	final Bundle bundle;

	ContactsResultRunnable(ContactsCallback cb, ResultCode code, Bundle result) {
		super();
		this.callback = cb;
		this.code = code;
		this.bundle = result;
	}

	@Override
	public void run() {

		// Transport success alone is not enough: statusCode must be "0" for SUCCESS. The notice
		// value reaches the red point only in that case.
		if (ResultCode.SUCCESS.equals(code)) {

			if (("0".equals(bundle.getString("statusCode")))) {
				ActionUtils.updateRedPoint(bundle.getString("notice"));
				callback.owner.onResult(bundle, Action.ActionResultCode.SUCCESS);
			} else {
				callback.owner.onResult(bundle, Action.ActionResultCode.FAILED);
			}
		} else {
			callback.owner.onResult(bundle, Action.ActionResultCode.NETWORKERROR);
		}
	}
}
