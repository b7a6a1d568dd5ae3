/*
 * Drives the exported debug activities through Robolectric against the server that AppTestBase
 * starts. ChangeIM's overrides are checked on the next request the server receives.
 * FileManagerActivity is checked for its listing and its copy to external storage, Disclaimer for
 * its locale-chosen asset page, and NoticeTestActivity for its paged notice list and applaud
 * button. Replies come from worker threads, so tests wait with await, and they idle the main
 * looper where dialogs or scrolling post work.
 */
package com.ixtetec.exception;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.secret.AppTestBase;
import com.ixtetec.secret.R;
import com.ixtetec.secret.notice.Notice;
import com.ixtetec.secret.notice.NoticeTestActivity;
import com.ixtetec.secret.utils.Disclaimer;
import com.ixtetec.secret.utils.TokenStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

/** The debug screens a tool starts by name (the manifest exports them). */
public class DebugScreensTest extends AppTestBase {

	@Test
	public void changeImFakesTheIdsOfTheNextRequest() throws Exception {
		ChangeIM screen = Robolectric.buildActivity(ChangeIM.class).setup().get();
		// As the asserts show, the codes "1122" and "2211" switch AppConfig.debugMode on and off.
		screen.imei.setText("1122");
		screen.changeIMEI.performClick();
		assertTrue(AppConfig.debugMode);
		screen.imei.setText("2211");
		screen.changeIMEI.performClick();
		assertFalse(AppConfig.debugMode);
		// A full 15-digit IMEI and the short IMSI "460001" are then applied and take effect on the
		// next request.
		screen.imei.setText("111122223333444");
		screen.changeIMEI.performClick();
		screen.imsi.setText("460001");
		screen.changeIMSI.performClick();

		// The notice test screen's fetch is the next request.
		final TextView info = (TextView) Robolectric.buildActivity(NoticeTestActivity.class).setup()
				.get().findViewById(R.id.noticetestinfo);
		await(() -> info.getText().toString().startsWith("We get newest notices"));
		assertEquals("111122223333444", server.lastDeviceInfo.getString("imei"));
		// The six typed IMSI digits reach the server as the start of a 15-digit value.
		assertEquals("460001367031272", server.lastDeviceInfo.getString("imsi"));
	}

	@Test
	public void fileManagerBrowsesAndCopiesAFileWithItsProgress() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Only the last byte is non-zero, so a copy that stops short or leaves its end unwritten
		// fails the final compare.
		byte[] bytes = new byte[5000];
		bytes[4999] = 7;
		Files.write(new File(app.getFilesDir(), "log.db").toPath(), bytes);
		// "gone" sits beside "files" in the app's data directory, so both appear in the root
		// screen's listing.
		File gone = new File(app.getFilesDir().getParentFile(), "gone");
		gone.mkdir();
		FileManagerActivity root = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
		// The activity's content is a bare ListView, found as the first child of the content
		// frame.
		ListView rootList = (ListView) ((ViewGroup) root.findViewById(android.R.id.content)).getChildAt(0);
		// A directory that can no longer be read when its screen opens shows empty.
		shadowOf(rootList).performItemClick(indexOf(root, "gone"));
		gone.delete();
		assertTrue(Robolectric.buildActivity(FileManagerActivity.class,
				shadowOf(root).getNextStartedActivity()).setup().get().entries.isEmpty());
		shadowOf(rootList).performItemClick(indexOf(root, "files"));
		final FileManagerActivity files = Robolectric.buildActivity(FileManagerActivity.class,
				shadowOf(root).getNextStartedActivity()).setup().get();
		ListView list = (ListView) ((ViewGroup) files.findViewById(android.R.id.content)).getChildAt(0);
		int log = indexOf(files, "log.db");
		// Entry values are strings, so the length is compared as text.
		assertEquals("5000", files.entries.get(log).get("length"));
		// A long press on log.db opens a confirm dialog, and its positive button starts the copy.
		// The looper is idled so posted work runs before the wait for the progress dialog to
		// close.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, log, 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		await(() -> !files.progressDialog.isShowing());
		// Progress ends at the file's byte count.
		assertEquals(5000, files.progressDialog.getProgress());
		// The copy lands in secret_log under external storage, with the same name and bytes.
		assertArrayEquals(bytes, Files.readAllBytes(new File(
				Environment.getExternalStorageDirectory(), "secret_log/log.db").toPath()));
	}

	@Test
	public void disclaimerShowsTheAgreementOfTheRegion() {
		// The default locale is shared by the whole process, so the finally block restores it to
		// keep it from leaking into later tests.
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(Locale.CHINA);
			Disclaimer zh = Robolectric.buildActivity(Disclaimer.class).setup().get();
			assertEquals("file:///android_asset/agreement_zh.htm", shadowOf(
					(WebView) zh.findViewById(R.id.disclaimer_webview)).getLastLoadedUrl());
			zh.findViewById(R.id.button_back).performClick();
			assertTrue(zh.isFinishing());

			Locale.setDefault(Locale.US);
			// MODE_HIDE_BUTTON in the intent hides the back button, and the US locale picks the
			// agreement page without a language suffix.
			Disclaimer en = Robolectric.buildActivity(Disclaimer.class, new Intent()
					.putExtra(Disclaimer.EXTRA_MODE, Disclaimer.MODE_HIDE_BUTTON)).setup().get();
			assertEquals("file:///android_asset/agreement.htm", shadowOf(
					(WebView) en.findViewById(R.id.disclaimer_webview)).getLastLoadedUrl());
			assertEquals(View.GONE, en.findViewById(R.id.button_back).getVisibility());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void noticeTestScreenListsPagesAndSupportsTheFirstSecret() throws Exception {
		login("5550100");
		final String me = TokenStore.getUserName();
		for (int i = 1; i <= 7; i++) {
			publishAs(serverUrl, me, "mine " + i);
		}
		// Another user comments once on each secret id "1" to "7", so each of the user's seven
		// secrets gets a notice.
		for (int i = 1; i <= 7; i++) {
			send(serverUrl, "other", "comment", new JSONObject().put("comment",
					new JSONObject().put("secretId", String.valueOf(i)).put("content", "hi")));
		}
		// The screen is in front (ForegroundGuard asks for the top task).
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), NoticeTestActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		NoticeTestActivity screen = Robolectric.buildActivity(NoticeTestActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.noticelist);
		// The newest 6 come from the fetch, the 7th from the end of the list.
		await(() -> list.getAdapter().getCount() == 6);
		// Selecting index 5, the last of six rows, scrolls to the end. Idling the looper lets the
		// load this causes append the seventh row.
		list.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("mine 1", ((Notice) list.getAdapter().getItem(6)).getSecret().getContent());

		// Applaud acts on the first row, the newest secret with id "7". The await fetches that
		// secret from the server until its support count reads 1.
		screen.findViewById(R.id.noticetestapplaud).performClick();
		await(() -> send(serverUrl, me, "secret", new JSONObject().put("secretId", "7").put("range",
				new JSONObject().put("id", "-1").put("size", 1))).getJSONObject("secret").getInt("support") == 1);
	}

	private static int indexOf(FileManagerActivity screen, String name) {
		// The loop has no bound of its own; it returns the index of the first entry whose name is
		// equal.
		for (int i = 0;; i++) {
			if (screen.entries.get(i).get("name").equals(name)) {
				return i;
			}
		}
	}
}
