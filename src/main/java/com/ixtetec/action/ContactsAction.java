package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.protocol.BaseProtocol;
import com.ixtetec.secret.net.protocol.LoginProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;

/**
 * Sends the contacts array as a LoginProtocol request. The subclass gets the outcome in onResult.
 */
public abstract class ContactsAction extends Action {

	private String[] contacts;
	private BaseProtocol protocolTask;

	public ContactsAction(String[] contacts) {
		this.contacts = contacts;
	}

	private void startRequest(Action action) {
		ContactsCallback callback = new ContactsCallback(this);
		Bundle bundle = ActionUtils.createRequestBundle();

		bundle.putStringArray("contacts", contacts);

		protocolTask = new LoginProtocol(callback, bundle);

		ProtocolHelper.addRequest(protocolTask);
	}

	public abstract void onResult(Bundle bundle,
			Action.ActionResultCode actionResultCode);

	@Override
	protected void cancel() {
		// protocolTask is set only once startRequest has run, so cancelling before execute does
		// nothing.
		if (protocolTask != null) {
			protocolTask.cancel();
		}
	}

	@Override
	protected void execute() {
		if (ActionUtils.isNetworkAvailable()) {
			startRequest(this);
		} else {
			// Without a network, onResult gets a null bundle.
			onResult(null, Action.ActionResultCode.NETWORKERROR);
		}

	}
}
