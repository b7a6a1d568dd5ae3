/*
 * Drives the friend tab's contact upload under Robolectric. Contacts go into a DeviceProvider
 * registered under the contacts authority. Opening the list on the friend tab shows a wait dialog
 * and asks for ContactsMonitorService to be started; each test then runs that start by hand and
 * checks that the upload closes the dialog and brings friends' secrets back. Before each test the
 * user is logged in, and the upload and sync flags and the service's static contact lists are
 * reset, because that static state would otherwise carry over from an earlier test.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.utils.TokenStore;
import com.ixtetec.secret.utils.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

public class ContactsTest extends AppTestBase {
	/**
	 * The application that records which services and activities were asked to start.
	 */
	private Application app;
	/**
	 * The provider that answers queries to ContactsContract.AUTHORITY, so rows inserted here are
	 * the device contacts the service reads.
	 */
	private DeviceProvider contacts;

	@Before
	public void phone() {
		app = RuntimeEnvironment.getApplication();
		// A US SIM, so numbers are normalized to their international form.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("310260000000000");
		contacts = Robolectric.setupContentProvider(DeviceProvider.class,
				ContactsContract.AUTHORITY);
		TokenStore.setFirstTimeContactsUploadDone(false);
		TokenStore.setSyncNeeded(false);
		// Clears the service's static contact lists so no earlier test's lists remain.
		ContactsMonitorService.localContacts = null;
		ContactsMonitorService.storedContacts = null;
		login("5550000001");
	}

	/**
	 * Writes one row with both the contact columns (_id, has_phone_number) and the phone columns
	 * (contact_id, data1), using the same id for _id and contact_id.
	 */
	private void addContact(int id, String number) {
		ContentValues contact = new ContentValues();
		contact.put("_id", id);
		contact.put("has_phone_number", 1);
		contact.put("contact_id", id);
		contact.put("data1", number);
		contacts.insert(ContactsContract.Contacts.CONTENT_URI, contact);
	}

	/** Runs the service as the system does for the start the app asked for. */
	private ServiceController<ContactsMonitorService> runStartedService() {
		// Robolectric records a requested start instead of running it, so the recorded intent is
		// checked to target ContactsMonitorService and the service is built from it with startId
		// 1.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ContactsMonitorService.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(ContactsMonitorService.class, started).create()
				.startCommand(0, 1);
	}

	/** Waits as await does while the clock runs, a second a turn, for the service's delays. */
	private static void awaitTicking(Callable<Boolean> condition) throws Exception {
		await(() -> {
			// Each poll first moves the main looper's clock on by one second, so messages the
			// service posted with a delay come due between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return condition.call();
		});
	}

	private SecretListActivity openFriendTab() {
		// EXTRA_FRIEND_TYPE set to true opens the list on the friend tab.
		return Robolectric.buildActivity(SecretListActivity.class, new Intent(app,
				SecretListActivity.class).putExtra(SecretListActivity.EXTRA_FRIEND_TYPE, true))
				.setup().get();
	}

	private static View friendTab(SecretListActivity activity) {
		// FragmentPagerAdapter tags its page fragments "android:switcher:<pager id>:<position>";
		// position 1 is the friend tab.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
	}

	@Test
	public void uploadedContactsBringAFriendsSecret() throws Exception {
		addContact(1, "(555) 123-0001");
		// The secret is published under the md5 of the normalized number: (555) 123-0001 on a US
		// SIM becomes 15551230001, which is what the uploaded contact has to match.
		publishAs(serverUrl, Utils.md5("15551230001"), "a friend's secret");
		SecretListActivity activity = openFriendTab();
		Dialog wait = ShadowDialog.getLatestDialog();
		View friendTab = friendTab(activity);
		// The empty part is visible while the wait dialog stays up, because the requested service
		// start has not been run yet.
		await(() -> friendTab.findViewById(R.id.emptyPart).getVisibility() == View.VISIBLE);
		assertTrue(wait.isShowing());

		ServiceController<ContactsMonitorService> service = runStartedService();
		awaitTicking(() -> !wait.isShowing());
		assertTrue(TokenStore.isContactsUploaded());
		await(() -> {
			ListView list = (ListView) friendTab.findViewById(R.id.listView);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof Secret && "a friend's secret".equals(((Secret) item).getContent())) {
					return true;
				}
			}
			return false;
		});

		// The next start of the list has nothing to send: its dialog closes at once.
		openFriendTab();
		Dialog next = ShadowDialog.getLatestDialog();
		assertTrue(next.isShowing());
		// Discards the new start request. The existing service instance gets it as start 2, and
		// idling runs its reply, which closes the dialog.
		shadowOf(app).getNextStartedService();
		service.startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(next.isShowing());
	}

	@Test
	public void contactAddedLaterIsSynced() throws Exception {
		addContact(1, "(555) 123-0001");
		// The secret belongs to 15551230002, which is not among the contacts at the first upload.
		publishAs(serverUrl, Utils.md5("15551230002"), "a new friend's secret");
		// Here the service is built directly, without a recorded start intent.
		ServiceController<ContactsMonitorService> service = Robolectric
				.buildService(ContactsMonitorService.class).create().startCommand(0, 1);
		awaitTicking(() -> TokenStore.isContactsUploaded());

		// The number is already in international form and has to normalize to the same 15551230002
		// used for the publish.
		addContact(2, "+1 555 123 0002");
		// Adding a row notifies the service's observer, which leads to a new start request; the
		// test delivers it as start 2.
		awaitTicking(() -> shadowOf(app).getNextStartedService() != null);
		service.startCommand(0, 2);
		awaitTicking(() -> !TokenStore.isSyncNeeded());
		// Exactly one observer on the Contacts URI, so the second start did not register a second
		// one.
		assertEquals(1, shadowOf(app.getContentResolver())
				.getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());
		// Asks the server directly for the friend list, up to 10 entries from id -1 downward; its
		// first secret has to be the new friend's.
		JSONObject friends = send(serverUrl, TokenStore.getUserName(), "list", new JSONObject()
				.put("type", "1").put("range", new JSONObject().put("id", "-1")
						.put("direction", "down").put("size", 10)));
		assertEquals("a new friend's secret",
				friends.getJSONArray("secrets").getJSONObject(0).getString("content"));
	}

	@Test
	public void failedUploadStillClosesTheWaitDialog() throws Exception {
		addContact(1, "(555) 123-0001");
		openFriendTab();
		Dialog wait = ShadowDialog.getLatestDialog();
		// With the server stopped the upload fails, but the dialog still has to close and the
		// uploaded flag has to stay false.
		server.stop();
		runStartedService();
		awaitTicking(() -> !wait.isShowing());
		assertFalse(TokenStore.isContactsUploaded());
	}
}
