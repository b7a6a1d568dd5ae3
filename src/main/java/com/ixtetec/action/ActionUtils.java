package com.ixtetec.action;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.utils.TokenStore;

/**
 * Static entry point for running actions and for the red-point state kept in TokenStore.
 */
public class ActionUtils {
	static ListenerRegistry listeners;

	/**
	 * Runs on the caller's thread before returning. A null action is ignored.
	 */
	public static void execute(Action action) {
		if (action != null)
			action.execute2();
	}

	public static synchronized void addListener(ActionListener listener) {
		// The registry is created lazily. Adding and removing are synchronized on the class.
		if (listeners == null) {
			listeners = new ListenerRegistry();
		}

		listeners.add(listener);
	}

	public static synchronized void removeListener(ActionListener listener) {
		if (listeners == null) {
			listeners = new ListenerRegistry();
		}

		listeners.remove(listener);
	}

	public static void cancel(Action action) {
		if (action != null)
			action.cancel();
	}

	protected static synchronized void showNotice(String id) {
		SecretApplication.getInstance().getMainHandler()
				.post(new RedPointRunnable(id));

	}

	public static boolean isRedPointOn() {
		return TokenStore.isRedPoint();
	}

	public static void clearRedPoint() {
		TokenStore.setRedPoint(false);
	}

	/**
	 * Returns the stored session to a logged-out, first-launch state with user id "0" and no
	 * unread items.
	 */
	public static void resetState() {
		TokenStore.setNumberVerifyPass(false);
		TokenStore.setFirstTimeContactsUploadDone(false);

		TokenStore.saveNumber(SecretApplication.getInstance(), "0");

		TokenStore.setUnreadCount(0);

		TokenStore.setFirstTime(true);
	}
}
