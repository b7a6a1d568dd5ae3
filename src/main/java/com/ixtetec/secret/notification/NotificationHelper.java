/*
 * Singleton that builds status-bar notifications from the application context, so it works where
 * no Activity is at hand. Each public method picks an intent and a text, and show posts them under
 * a fixed id, so a newer notification of the same kind replaces the older one.
 */
package com.ixtetec.secret.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.NotificationActivity;
import com.ixtetec.secret.R;
import com.ixtetec.secret.SecretListActivity;
import com.ixtetec.secret.notice.Notice;

/**
 * Posts the status-bar notifications for new friend secrets (id 1000) and new notices (id 1001).
 * Each screen cancels its own id when it opens.
 */
public class NotificationHelper {

	private static NotificationHelper instance;

	public static synchronized NotificationHelper getInstance() {
		// getInstance is synchronized, so two threads cannot each make an instance.
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	/**
	 * Opens the list on the friend tab.
	 */
	public void showSecretList() {
		Context context = SecretApplication.getInstance();
		Intent intent = new Intent(context, SecretListActivity.class);
		intent.putExtra(SecretListActivity.EXTRA_FRIEND_TYPE, true);
		show(1000, intent, context.getString(R.string.notification_new_secrets));
	}

	/**
	 * Opens the notice screen. notice is null when several notices arrived at once.
	 */
	public void showNotice(Notice notice) {
		Context context = SecretApplication.getInstance();
		String text = context.getString(R.string.notification_new_notices);
		if (notice != null) {
			// A single notice shows its secret's text; with null, the generic new-notices string
			// is used.
			text = notice.getSecret().getContent();
		}
		show(1001, new Intent(context, NotificationActivity.class), text);
	}

	private void show(int id, Intent intent, String text) {
		Context context = SecretApplication.getInstance();
		// The two intents name different activities, so their PendingIntents stay separate
		// although both use request code 0.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(text)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build());
	}
}
