/*
 * Tests the settings screen reached from the more screen, plus the welcome screen's first-launch
 * flow. openSettings taps PopularizeActivity's setting row and builds SettingActivity from the
 * intent it started. clickRow clicks by position and idles the main looper so posted work runs.
 * Row positions depend on login. Logged in, 0 clears traces, 1 picks languages and 3 logs out.
 * Logged out, the list has three rows: market, login and the version dialog.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.AppConfig;
import com.ixtetec.secret.utils.TokenStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SettingsTest extends AppTestBase {

	/** Opens settings as the more screen's setting row does. */
	private static SettingActivity openSettings() {
		PopularizeActivity more = Robolectric.buildActivity(PopularizeActivity.class).setup().get();
		more.findViewById(R.id.setting_layout).performClick();
		return Robolectric.buildActivity(SettingActivity.class,
				shadowOf(more).getNextStartedActivity()).setup().get();
	}

	private static ListView rows(SettingActivity settings) {
		return (ListView) settings.findViewById(R.id.set_list);
	}

	private static void clickRow(SettingActivity settings, int row) {
		shadowOf(rows(settings)).performItemClick(row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
	}

	/**
	 * Compares the latest toast with the resource's text, so it is false when no toast has been
	 * shown.
	 */
	private static boolean toasted(int text) {
		return RuntimeEnvironment.getApplication().getString(text)
				.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startOnFirstLaunchOpensListAndNextLaunchSkipsWelcome() {
		// With the first-time flag set, welcome starts nothing until start is clicked. After that
		// click, a second launch goes straight to the list and finishes.
		TokenStore.setFirstTime(true);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertNull(shadowOf(welcome).getNextStartedActivity());
		welcome.findViewById(R.id.start).performClick();
		assertEquals(SecretListActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(SecretListActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void clearTracesDeletesOwnSecretsOnServer() throws Exception {
		login("5550101");
		// Publishes under the logged-in user's name, so clear has exactly one own secret to
		// delete.
		publishAs(serverUrl, TokenStore.getUserName(), "mine");
		publishAs(serverUrl, "someone", "theirs");
		SettingActivity settings = openSettings();
		clickRow(settings, 0);
		confirm();
		await(() -> toasted(R.string.clear_action_success_toast));
		// Lists up to 10 secrets from id -1 downward; only the other user's must remain.
		JSONObject range = new JSONObject().put("id", "-1").put("direction", "down").put("size", 10);
		JSONArray left = send(serverUrl, "someone", "list",
				new JSONObject().put("type", "0").put("range", range)).getJSONArray("secrets");
		assertEquals(1, left.length());
		assertEquals("theirs", left.getJSONObject(0).getString("content"));
	}

	@Test
	public void chooseLanguagesSendsTheCheckedOnes() throws Exception {
		login("5550102");
		String me = TokenStore.getUserName();
		// The server starts with only "en" chosen, which the picker must carry into what it sends.
		send(serverUrl, me, "setting", new JSONObject().put("languages", new JSONArray().put("en")));
		SettingActivity settings = openSettings();
		clickRow(settings, 1);
		// The picker is not there right after the click, so the test waits until the dialog and
		// its list exist.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = picker.getListView();
		// Item 0 must be unchecked. The loop then finds the first unchecked item after it,
		// skipping a checked "en": if "en" is item 1, other becomes 2.
		assertFalse(list.isItemChecked(0));
		int other = 1;
		while (list.isItemChecked(other)) {
			other++;
		}
		shadowOf(list).performItemClick(other);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> toasted(R.string.setting_language_success_toast));
		// The language action's answer must list two: "en" plus the item just clicked.
		JSONArray chosen = send(serverUrl, me, "language", new JSONObject()).getJSONArray("languages");
		assertEquals(2, chosen.length());
		assertTrue(chosen.toString().contains("\"en\""));
	}

	@Test
	public void logoutResetsStateStopsServiceAndBroadcasts() {
		login("5550103");
		SettingActivity settings = openSettings();
		final List<Intent> received = new ArrayList<Intent>();
		// Counts LOGOUT_FINISHED broadcasts on the local manager; exactly one must arrive after
		// the confirm.
		LocalBroadcastManager.getInstance(settings).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter("com.ixtetec.secret.action.LOGOUT_FINISHED"));
		clickRow(settings, 3);
		confirm();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ActionUtils.hasUserName());
		assertEquals(ContactsMonitorService.class.getName(), shadowOf(RuntimeEnvironment
				.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertEquals(1, received.size());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void loggedOutRowsUpdateLoginAndAbout() {
		// Resetting state logs out. debugMode is on only while settings is built and is switched
		// off right after.
		ActionUtils.resetState();
		AppConfig.debugMode = true;
		SettingActivity settings = openSettings();
		AppConfig.debugMode = false;
		assertEquals(3, rows(settings).getAdapter().getCount());

		// With no market app installed, row 0 only toasts. Once a package named
		// com.android.vending is installed, the same row starts an intent with the download
		// address as its data.
		clickRow(settings, 0);
		assertTrue(toasted(R.string.no_market_tips));
		PackageInfo market = new PackageInfo();
		market.packageName = "com.android.vending";
		shadowOf(settings.getPackageManager()).installPackage(market);
		clickRow(settings, 0);
		assertEquals("http://dl.app.example", shadowOf(settings).getNextStartedActivity().getDataString());

		clickRow(settings, 2);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Version: "));

		// Row 1 opens LoginActivity for a result. Logging in before answering RESULT_OK grows the
		// list to four rows and starts ContactsMonitorService.
		clickRow(settings, 1);
		ShadowActivity.IntentForResult forLogin = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());
		login("5550104");
		shadowOf(settings).receiveResult(forLogin.intent, Activity.RESULT_OK, null);
		assertEquals(4, rows(settings).getAdapter().getCount());
		assertEquals(ContactsMonitorService.class.getName(), shadowOf(RuntimeEnvironment
				.getApplication()).getNextStartedService().getComponent().getClassName());
	}
}
