package com.ixtetec.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixtetec.secret.net.protocol.ProtocolHelper;
import com.ixtetec.secret.net.protocol.ReportProtocol;

public abstract class ReportSecretAction extends Action {

	private ReportProtocol reportProtocol;
	String reportSecretId = "";
	public abstract void onReported(boolean result,
			final String reportSecretId);

	public ReportSecretAction(String secretId) {
		reportSecretId = secretId;
	}

	/**
	 * Has no effect, so a started report cannot be stopped.
	 */
	@Override
	protected void cancel() {
	}

	@Override
	protected void execute() {
		
		// An empty id fails at once with "" and never reaches the network check.
		if (TextUtils.isEmpty(reportSecretId)) {
			onReported(false,"");
		} else if (ActionUtils.isNetworkAvailable()) {
			startRequest(this);
		} else {
			onReported(false,reportSecretId);
		}
	}

	/**
	 * ReportCallback calls onReported directly instead of posting to the main handler.
	 */
	public void startRequest(Action action) {
		ReportCallback callback = new ReportCallback(this);

		Bundle bundle = ActionUtils.createRequestBundle();

		bundle.putString("reportSecretId", reportSecretId);

		reportProtocol = new ReportProtocol(callback, bundle);

		ProtocolHelper.addRequest(reportProtocol);
	}
}
