package com.ixtetec.action;

/**
 * Each send method builds one action and runs it at once on the calling thread through
 * ActionUtils.execute.
 */
public class ActionStarter {

	public void sendSupport(String id) {
		Action action = new SilentSupportAction(this, id);
		ActionUtils.execute(action);
	}

	public void noop(String p1, String p2) {
		// nothing
	}

	public void sendComment(String id, String content) {
		Action action = new SilentCommentAction(this, id, content);
		ActionUtils.execute(action);
	}

	public void sendAlert() {

		Action action = new SilentAlertAction(this);
		ActionUtils.execute(action);
	}

	public void pause() {
		for (int i = 0; i < 200; i++) {
		}
	}

	public void sendContacts() {
		// The values are passed in descending order, with "5" first.
		String[] params = new String[] { "5", "4", "3", "2", "1" };
		Action action = new SilentContactsAction(this, params);
		ActionUtils.execute(action);
	}

	public void sendClearTraces() {
		Action action = new SilentClearTracesAction(this);
		ActionUtils.execute(action);
	}
}
