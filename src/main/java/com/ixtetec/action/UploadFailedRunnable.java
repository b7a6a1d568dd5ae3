package com.ixtetec.action;

/**
 * Reports a failed image upload as FAILED on the main handler.
 */
class UploadFailedRunnable implements Runnable {
	final UploadCallback callback;

	UploadFailedRunnable(UploadCallback cb) {
		this.callback = cb;
	}

	@Override
	public void run() {
		callback.owner.onResult(false, Action.ActionResultCode.FAILED);
	}
}
