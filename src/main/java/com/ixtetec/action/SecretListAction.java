/*
 * Requests a page of secrets of a given type, bounded by a range id, direction and size, and
 * reports it through onSecretsResult. When the network is up, execute queues a SecretListProtocol
 * with a SecretListCallback; otherwise it reports NETWORKERROR with null lists at once. There is
 * no in-flight guard, so each execute queues a new request and replaces the one that cancel
 * reaches.
 */
package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.protocol.BaseProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;
import com.ixtetec.secret.net.protocol.SecretListProtocol;
import com.ixtetec.secret.secret.Secret;

import java.util.ArrayList;

public abstract class SecretListAction extends Action {

	private String rangeId = "";
	private BaseProtocol request;
	/**
	 * The default "0" is always overwritten by the constructor argument, even when that argument
	 * is null.
	 */
	private String type = "0";
	private boolean rangeDirectionUp;
	private int rangeSize;

	public SecretListAction(String rangeId, boolean isRangeDirectionUp, int rangeSize, String type) {
		this.rangeId = rangeId;
		this.rangeDirectionUp = isRangeDirectionUp;
		this.rangeSize = rangeSize;
		this.type = type;
	}

	@Override
	protected void execute() {
		// 如果没有网络直接返回
		if (ActionUtils.isNetworkAvailable()) {

			sendRequest(this);

		} else {
			onSecretsResult(null, null, null, ActionResultCode.NETWORKERROR);
		}
	}

	@Override
	protected void cancel() {
		if (request != null) {
			request.cancel();
		}
	}

	public void sendRequest(Action action) {
		SecretListCallback callback = new SecretListCallback(this);
		Bundle requestBundle = ActionUtils.createRequestBundle();
		requestBundle.putString("rangeId", rangeId);
		requestBundle.putString("type", type);
		requestBundle.putBoolean("isRangeDirectionUp", rangeDirectionUp);
		requestBundle.putInt("rangeSize", rangeSize);

		request = new SecretListProtocol(callback, requestBundle);
		ProtocolHelper.addRequest(request);

	}

	public abstract void onSecretsResult(ArrayList<Secret> list, ArrayList<Secret> emptyContentList, Bundle desc,
			ActionResultCode code);

}
