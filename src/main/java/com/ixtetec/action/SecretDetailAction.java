/*
 * Requests one secret by id, together with a range id, direction and size, and reports the parsed
 * result through onSecretResult. A static requesting flag is shared by every instance. execute
 * sends only while the flag is false and then sets it, and SecretDetailResultTask clears it after
 * delivering a result, so calls made while a request is pending send nothing and get no callback.
 * Without network, NETWORKERROR is reported at once.
 */
package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.protocol.BaseProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;
import com.ixtetec.secret.net.protocol.SecretProtocol;
import com.ixtetec.secret.secret.Secret;

public abstract class SecretDetailAction extends Action {

	private String secretId = "";
	private BaseProtocol request;
	private String rangeId = "";
	private boolean rangeDirectionUp;
	private int rangeSize;
	/**
	 * Static, so one pending detail request blocks every instance until the result task resets it.
	 */
	private static boolean requesting = false;

	protected static void setRequesting(boolean isRequesting) {
		requesting = isRequesting;
	}
	
	protected static boolean isRequesting() {
		return requesting;
	}

	public SecretDetailAction(String secretId, String rangeId, boolean isRangeDirectionUp, int rangeSize) {
		this.rangeId = rangeId;
		this.rangeDirectionUp = isRangeDirectionUp;
		this.rangeSize = rangeSize;
		this.secretId = secretId;
	}

	@Override
	protected void execute() {
		// 如果没有网络直接返回
		if (ActionUtils.isNetworkAvailable()) {
			if (!isRequesting()) {
				sendRequest(this);
				// Set only after the request is queued.
				SecretDetailAction.setRequesting(true);
			}
		} else {
			onSecretResult(null, null, ActionResultCode.NETWORKERROR);
		}
	}

	@Override
	protected void cancel() {
		if (request != null) {
			request.cancel();
		}
	}

	public void sendRequest(Action action) {

		SecretDetailCallback callback = new SecretDetailCallback(this);
		Bundle requestBundle = ActionUtils.createRequestBundle();
		requestBundle.putString("rangeId", rangeId);
		requestBundle.putString("secretId", secretId);
		requestBundle.putBoolean("isRangeDirectionUp", rangeDirectionUp);
		requestBundle.putInt("rangeSize", rangeSize);
		request = new SecretProtocol(callback, requestBundle);
		ProtocolHelper.addRequest(request);
	}

	public abstract void onSecretResult(Secret secret, Bundle response, ActionResultCode resultCode);
}
