/*
 * Handler that holds the notice activity; the no-argument super call binds it to the looper of the
 * thread that creates it.
 */
package com.ixtetec.secret;

import android.os.Handler;

/**
 * The notice screen's handler; the screen posts its delayed work on it.
 */
class NotificationHandler extends Handler {

	final NotificationActivity activity;

	NotificationHandler(NotificationActivity activity) {
		super();
		this.activity = activity;
	}
}
