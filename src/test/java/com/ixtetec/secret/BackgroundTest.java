/*
 * Tests the app's background parts: the boot receiver, the crash reporter and the ScProvider
 * content provider. The boot broadcast is sent before and after login to show the contacts service
 * starts only for a logged-in user. The crash test throws on a new thread and polls the provider's
 * ExcInfo table. The last test writes settings through the provider and reads them back.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.ixtetec.exception.CrashReporter;
import com.ixtetec.exception.ServerUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BackgroundTest extends AppTestBase {
	/**
	 * Each table is reached by adding its name to this authority, for example PROVIDER +
	 * "ExcInfo".
	 */
	private static final String PROVIDER = "content://com.ixtetec.secret.ScProvider/";

	@Test
	public void bootStartsContactsMonitorWhenLoggedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcasts are delivered on the main looper, so it is idled before the check for a
		// started service.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
		login("5550100");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ContactsMonitorService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void uncaughtExceptionIsLoggedInExcTable() throws Exception {
		// On a device the platform's handler is set before the app registers its reporter, which
		// passes each exception on to it; the JVM has none, and the reporter would exit the VM.
		final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// A device creates the provider at start; here the first query does.
		assertEquals(0, resolver.query(Uri.parse(PROVIDER + "ExcInfo"), null, null, null, null).getCount());
		final Throwable[] passedOn = new Throwable[1];
		// The array lets the lambda record the throwable that the reporter passes on.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
		CrashReporter.getInstance().register();
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("broken on purpose");
		});
		thread.start();
		// join waits for the thread to end, but the log row may be written later, so the table is
		// polled.
		thread.join();
		await(() -> {
			Cursor c = resolver.query(Uri.parse(PROVIDER + "ExcInfo"), null, null, null, null);
			// moveToLast reads the newest row, and the name must match exactly as spelled.
			boolean logged = c.moveToLast() && "UncaughException".equals(c.getString(c.getColumnIndex("name")))
					&& c.getString(c.getColumnIndex("content")).contains("broken on purpose");
			c.close();
			return logged;
		});
		assertEquals("broken on purpose", passedOn[0].getMessage());
		// A delete with no selection empties the table, as the count below shows.
		resolver.delete(Uri.parse(PROVIDER + "ExcInfo"), null, null);
		assertEquals(0, resolver.query(Uri.parse(PROVIDER + "ExcInfo"), null, null, null, null).getCount());
	}

	@Test
	public void providerSetsServerEnvAndShareLink() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues env = new ContentValues();
		env.put("ServerEnv", ServerUrls.ENV_TEST);
		resolver.update(Uri.parse(PROVIDER + "ServerEnv"), env, null, null);
		// The read-back still gives ENV_TEST, so the value 9 is not stored.
		env.put("ServerEnv", 9);
		resolver.update(Uri.parse(PROVIDER + "ServerEnv"), env, null, null);
		assertEquals(ServerUrls.ENV_TEST, first(resolver, "ServerEnv"));
		System.clearProperty("secret.server");
		assertTrue(ServerUrls.getServerUrl(ServerUrls.URL_TYPE_API).startsWith("https://apprel."));

		ContentValues share = new ContentValues();
		share.put("ShareLink", 2);
		resolver.update(Uri.parse(PROVIDER + "ShareLink"), share, null, null);
		assertEquals(2, first(resolver, "ShareLink"));
		Cursor logs = resolver.query(Uri.parse(PROVIDER + "LogInfo"), null, null, null, null);
		// LogInfo is checked only for having three columns.
		assertEquals(3, logs.getColumnCount());
	}

	/**
	 * Reads the int in column 0 of the first row of the table at PROVIDER + path.
	 */
	private static int first(ContentResolver resolver, String path) {
		Cursor c = resolver.query(Uri.parse(PROVIDER + path), null, null, null, null);
		c.moveToFirst();
		return c.getInt(0);
	}
}
