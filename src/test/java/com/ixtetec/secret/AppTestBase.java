/*
 * Base class for the app tests. Before each test it starts a fresh SecretServer, puts the server's
 * URL in the "secret.server" system property and grants every permission the manifest requests.
 * After each test it clears the property and stops the server. Static helpers pump the main looper
 * until a condition holds, log in locally, and send deflated JSON commands to the server as
 * another user. Two content providers give tests an in-memory media store and phone table.
 */
package com.ixtetec.secret;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.ixtetec.secret.utils.TokenStore;
import com.ixtetec.secret.view.SecretView;
import com.ixtetec.stubs.server.SecretServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Runs each test against a fresh stand-in server (stubs/) that the "secret.server" setting points
 * at, with the manifest's permissions granted as installing grants them for target SDK 22.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected SecretServer server;
	protected String serverUrl;

	@Before
	public void startServer() throws Exception {
		server = new SecretServer();
		serverUrl = server.start(0);
		System.setProperty("secret.server", serverUrl);
		grantManifestPermissions();
	}

	@After
	public void stopServer() {
		// The property is cleared before the stop, so later code does not read the URL of a server
		// that is gone.
		System.clearProperty("secret.server");
		server.stop();
	}

	static void grantManifestPermissions() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
	}

	/** Runs the main looper until the condition holds; replies arrive on worker threads. */
	public static void await(Callable<Boolean> condition) throws Exception {
		// Each pass idles the main looper first so that callbacks posted from worker threads run
		// before the check. It then sleeps 20 ms to let those threads progress. The 15-second
		// deadline is checked only after the condition has failed.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, which ends the loop on timeout.
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Logs in as the SMS verification does (PhoneVerifier.onNumberVerified). */
	protected static void login(String number) {
		// Sets the pass flag and saves the number without any request to the server.
		TokenStore.setNumberVerifyPass(true);
		TokenStore.saveNumber(RuntimeEnvironment.getApplication(), number);
	}

	/** Sends one command to the stand-in server as another user would. */
	public static JSONObject send(String serverUrl, String user, String command, JSONObject body)
			throws Exception {
		// These keys are written into the caller's object, so a reused body has them overwritten
		// on each send.
		body.put("command", command);
		body.put("userInfo", new JSONObject().put("userName", user));
		body.put("softwareInfo", new JSONObject().put("country", "US"));
		// setDoOutput makes the request a POST to /secret. The body goes zlib-deflated, and the
		// reply is inflated and parsed as one JSON object.
		HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "/secret").openConnection();
		c.setDoOutput(true);
		OutputStream out = new DeflaterOutputStream(c.getOutputStream());
		out.write(body.toString().getBytes("UTF-8"));
		// Closing the deflater finishes the compressed data before the reply is read.
		out.close();
		InputStream in = new InflaterInputStream(c.getInputStream());
		return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
	}

	/** Publishes a secret on the stand-in server as another user. */
	public static void publishAs(String serverUrl, String user, String content) throws Exception {
		// For example, publishAs(url, "a friend", "x") sends
		// {"secret":{"content":"x","background":"#3fae9d"},"command":"publish","userInfo":{"userName":"a
		// friend"},"softwareInfo":{"country":"US"}}.
		send(serverUrl, user, "publish", new JSONObject().put("secret",
				new JSONObject().put("content", content).put("background", "#3fae9d")));
	}

	/** Opens the card's menu and taps its item at the given position. */
	static void chooseFromMenu(SecretView card, int position) {
		// The menu is a popup whose content is a ListView. performItemClick needs a row view, so
		// the adapter builds one; the position also serves as the id.
		card.findViewById(R.id.typeMore).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
	}

	/**
	 * The phone's media store: every image row points at {@link #path}; a scan request is kept in
	 * {@link #scanned} and answers the file's uri.
	 */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Static fields are shared by every instance and every test: a test sets path before the
		 * app queries and reads scanned afterwards. Nothing here resets them.
		 */
		static String path;
		static String scanned;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String s, String[] args, String order) {
			// Whatever the uri or selection, one row is returned with path as its only value, so
			// the query should ask for a single column.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String s, String[] args) {
			return 0;
		}
	}

	/**
	 * A phone's content provider (contacts, SMS) as one in-memory table holding the columns the
	 * app reads; an insert notifies the observers of its uri as the phone's providers do.
	 */
	public static class DeviceProvider extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// With a null path the database exists only in memory for this provider's lifetime.
			db = SQLiteDatabase.create(null);
			// query and insert ignore the uri, so contacts and SMS rows share this one table and
			// leave the other columns null.
			db.execSQL("CREATE TABLE t (_id INTEGER, has_phone_number INTEGER, contact_id INTEGER,"
					+ " data1 TEXT, address TEXT, body TEXT, date INTEGER, type INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			return db.query("t", columns, where, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			db.insert("t", null, values);
			// The insert notifies content observers on that uri so they react as they would to a
			// change on a device.
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			// update and delete change nothing and report zero rows.
			return 0;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}
}
