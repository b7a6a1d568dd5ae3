package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.protocol.BaseProtocol;
import com.ixtetec.secret.net.protocol.CommentProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;

/**
 * Posts content against secretId through CommentProtocol. The outcome comes back in onResult.
 */
public abstract class SendMessageAction extends Action {
	private BaseProtocol protocolTask;
	private String secretId = "";
	private String content = "";

	public SendMessageAction(String secretId, String content) {
		this.secretId = secretId;
		this.content = content;
	}

	public abstract void onResult(Bundle bundle, Action.ActionResultCode code);

	@Override
	protected void cancel() {
		// Takes effect only once startRequest has created the protocol.
		if (protocolTask != null) {
			protocolTask.cancel();
		}
	}

	@Override
	protected void execute() {
		if (ActionUtils.isNetworkAvailable()) {
			startRequest(this);
		} else {
			// Without a network, onResult gets a null bundle and NETWORKERROR.
			onResult(null, Action.ActionResultCode.NETWORKERROR);
		}
	}

	public void startRequest(Action action) {
		SendMessageCallback callback = new SendMessageCallback(this);
		Bundle bundle = ActionUtils.createRequestBundle();

		bundle.putString("secretId", secretId);
		bundle.putString("content", content);

		protocolTask = new CommentProtocol(callback, bundle);

		ProtocolHelper.addRequest(protocolTask);
	}
}
