package com.ixtetec.action;

/**
 * Each send method builds one action and runs it at once on the calling thread through
 * ActionUtils.execute.
 */
public class ActionStarter {

	public void sendNotice(String id) {
		Action action = new SilentSecretIdAction(this, id);
		ActionUtils.execute(action);
	}

	public void noop(String p1, String p2) {
		// nothing
	}

	public void sendPair(String id, String value) {
		Action action = new SilentKeyValueAction(this, id, value);
		ActionUtils.execute(action);
	}

	public void sendDefault() {

		Action action = new SilentBundleAction(this);
		ActionUtils.execute(action);
	}

	public void pause() {
		for (int i = 0; i < 200; i++) {
		}
	}

	public void sendCountdown() {
		// The values are passed in descending order, with "5" first.
		String[] params = new String[] { "5", "4", "3", "2", "1" };
		Action action = new SilentStringArrayAction(this, params);
		ActionUtils.execute(action);
	}

	public void sendRefresh() {
		Action action = new SilentRequestAction(this);
		ActionUtils.execute(action);
	}
}
