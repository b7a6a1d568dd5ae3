/*
 * Walks the whole notice path in one test, each step building on the state the previous steps left
 * behind. The repeating alarm set when the app starts fires while another app is in front, fetches
 * notices and posts two notifications: 1000, whose intent carries friendType, and 1001, which
 * opens NotificationActivity. The notice screen shows the newest twenty notices, pages in older
 * ones when scrolled to the end, opens a notice's secret, and empties both the list and the local
 * store after a confirmed clean. Finally the friend notification opens the list on the friend tab,
 * and the notice icon opens the screen again, empty and then filled.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.ixtetec.secret.notice.Notice;
import com.ixtetec.secret.notice.NoticeManager;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.utils.TokenStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** Only method of its class: the polling alarm is set once, when the first app starts. */
public class NoticeTest extends AppTestBase {

	@Test
	public void alarmFetchesNoticesThatAreNotifiedListedPagedOpenedAndCleared() throws Exception {
		login("5550100");
		String me = TokenStore.getUserName();
		// 21 comments by another user on 21 of my secrets (ids 1..21), and a friend's new secret.
		for (int i = 1; i <= 21; i++) {
			publishAs(serverUrl, me, "mine " + i);
		}
		for (int i = 1; i <= 21; i++) {
			// 21 comments are one more than the first page of 20, so paging later has something to
			// load.
			send(serverUrl, "other", "comment", new JSONObject().put("comment",
					new JSONObject().put("secretId", String.valueOf(i)).put("content", "hi")));
		}
		// Sending login again with a contacts list makes "friend" one of my friends on the server,
		// so the friend's next secret counts as a friend's new secret.
		send(serverUrl, me, "login", new JSONObject().put("contacts", new JSONArray().put("friend")));
		publishAs(serverUrl, "friend", "friend's");

		// The app is in the background when the alarm set at start fires.
		Application app = RuntimeEnvironment.getApplication();
		// With the launcher as the top task, the app sees itself as not in front when the alarm
		// fires.
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		home.topActivity = new ComponentName("com.android.launcher", "Home");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(home));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The polling interval is 30 minutes: 30 × 60 × 1000 = 1,800,000 ms.
		assertEquals(30 * 60 * 1000, alarms.peekNextScheduledAlarm().getIntervalMs());
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		final ShadowNotificationManager bar = shadowOf(
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// Waits only for 1001; notification 1000 is read right after, so it has to be posted by
		// then as well.
		await(() -> bar.getNotification(1001) != null);
		Intent secretsIntent = shadowOf(bar.getNotification(1000).contentIntent).getSavedIntent();
		assertTrue(secretsIntent.getBooleanExtra("friendType", false));

		// Another comment arrives; the notice notification then opens the notice screen (the app in
		// front now), which lists the newest 20 from the store and again after the network fetch.
		publishAs(serverUrl, me, "mine 22"); // id 65: each comment and notice took an id too
		send(serverUrl, "other", "comment", new JSONObject().put("comment",
				new JSONObject().put("secretId", "65").put("content", "hi")));
		// With the notice screen as the top activity, the app now counts as in front.
		home.topActivity = new ComponentName(app, NotificationActivity.class);
		NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
				shadowOf(bar.getNotification(1001).contentIntent).getSavedIntent()).setup().get();
		// Opening the notice screen cancels notification 1001.
		assertEquals(null, bar.getNotification(1001));
		final ListView list = (ListView) screen.findViewById(R.id.notifyListView);
		// Position 0 and the last position are not notices, which is why counts subtract 2 and the
		// newest notice sits at position 1.
		await(() -> "mine 22".equals(content(list, 1)));
		assertEquals(20, list.getAdapter().getCount() - 2);
		assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());

		// The end of the list loads the older ones.
		list.setSelection(list.getAdapter().getCount() - 1);
		// The load of older notices runs after a delay, hence the extra 500 ms. That brings in the
		// 2 left over: 20 + 2 = 22, with the oldest, "mine 1", at position 22.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(22, list.getAdapter().getCount() - 2);
		assertEquals("mine 1", content(list, 22));
		// Scrolls back to the top and down again so the end is reached anew; this time there is
		// nothing older, and a toast says so.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("No more notifications", ShadowToast.getTextOfLatestToast());

		// A notice opens its secret.
		shadowOf(list).performItemClick(1);
		// Clicking position 1 opens the newest notice's secret in SecretDetailActivity, marked as
		// coming from a notice.
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(SecretDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("mine 22", ((Secret) detail.getSerializableExtra("SECRET")).getContent());
		assertTrue(detail.getBooleanExtra("NOTICE", false));

		// Clean, then confirm, empties the list and the store.
		screen.findViewById(R.id.action_bar_text_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the confirm, the empty view shows and the local store returns no notices.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
		assertEquals(0, NoticeManager.getInstance(app).getNoticeListFromLocal("0", 2, 20).size());

		// The friend notification opens the list on the friend tab; its notice icon opens the
		// notice screen, empty now.
		SecretListActivity main = Robolectric.buildActivity(SecretListActivity.class, secretsIntent)
				.setup().get();
		// The saved intent of notification 1000 opens the list on tab 1, and opening it cancels
		// that notification.
		assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		assertEquals(null, bar.getNotification(1000));
		main.findViewById(R.id.action_bar_item_2_part).performClick();
		NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.notifyListView).getVisibility());

		// With none stored, a notice fetched on opening replaces the empty view.
		send(serverUrl, "other", "comment", new JSONObject().put("comment",
				new JSONObject().put("secretId", "1").put("content", "again")));
		// Nothing is stored after the clean, so the screen fetches on opening and the new
		// comment's notice replaces the empty view.
		main.findViewById(R.id.action_bar_item_2_part).performClick();
		final NotificationActivity filled = Robolectric.buildActivity(NotificationActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		await(() -> filled.findViewById(R.id.notifyListView).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, filled.findViewById(R.id.empty).getVisibility());
		// The clean button is shown again once there are notices.
		assertEquals(View.VISIBLE, filled.findViewById(R.id.action_bar_text_button).getVisibility());
	}

	/**
	 * Reads the secret text of the notice at a row; the position must be a notice, not the first
	 * or last row.
	 */
	private static String content(ListView list, int position) {
		return ((Notice) list.getAdapter().getItem(position)).getSecret().getContent();
	}
}
