/*
 * Exercises a single secret card, SecretView, inside SecretListActivity against the test server.
 * The tests cover a picture download that fails and is retried on tap, saving a picture to
 * external storage and having it scanned, and a support click that is counted on the server and
 * appears on the friend tab. A last test checks that a confirmed report marks the secret and drops
 * it from the stored list. Helpers build a small PNG, upload it over HTTP, publish a secret that
 * names it, and find the first card on a tab.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.secret.SecretManager;
import com.ixtetec.secret.utils.TokenStore;
import com.ixtetec.secret.view.SecretView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class SecretCardTest extends AppTestBase {

	static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 40 by 30 RGB image, the same size that publishPicture declares as "40X30".
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/** Uploads image bytes to the stand-in as the app's image upload does; returns the image id. */
	String upload(byte[] bytes) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "/image/upload").openConnection();
		// setDoOutput turns the request into a POST of the raw bytes; the response body is taken
		// as the image id.
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(bytes);
		out.close();
		InputStream in = c.getInputStream();
		return new String(in.readAllBytes(), "UTF-8");
	}

	void publishPicture(String imgId) throws Exception {
		// Publishes as "someone", so the secret shows on the first tab with the image id and its
		// width-X-height size.
		send(serverUrl, "someone", "publish", new JSONObject().put("secret", new JSONObject()
				.put("content", "with a picture").put("background", "#3F51B5")
				.put("imgId", imgId).put("imgSize", "40X30")));
	}

	/** The card of the first secret on the given tab. */
	static SecretView firstCard(SecretListActivity activity, int tab) throws Exception {
		final ListView list = SecretListTest.tab(activity, tab);
		// Row 0 of the list is not a card, so the wait requires a loaded secret and a laid-out
		// child 1.
		await(() -> SecretListTest.rows(list).size() > 0 && list.getChildCount() > 1);
		return (SecretView) list.getChildAt(1).findViewById(R.id.secretView);
	}

	@Test
	public void failedPictureDownloadRetriesOnTapAndShowsProgress() throws Exception {
		// The stand-in names images img<n> from the counter that also numbers secrets, so the
		// picture the secret names is uploaded only after the first download failed.
		publishPicture("img2");
		SecretListActivity activity = Robolectric.buildActivity(SecretListActivity.class).setup().get();
		final SecretView card = firstCard(activity, 0);
		final View retry = card.findViewById(R.id.loadingFail);
		// Nothing is uploaded yet, so the first download fails and the retry view appears.
		await(() -> retry.getVisibility() == View.VISIBLE);
		// The upload now gets the very id the secret already names.
		assertEquals("img2", upload(png()));

		retry.performClick();
		// The tap hides the retry view at once, before the new download finishes.
		assertEquals(View.GONE, retry.getVisibility());
		await(() -> card.findViewById(R.id.secretImage).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, card.findViewById(R.id.secretProgress).getVisibility());
		// Once the image is shown, the progress view is gone and the progress text ends at "100%".
		assertEquals("100%", ((TextView) card.findViewById(R.id.error_text)).getText().toString());
	}

	@Test
	public void savePictureWritesExternalStorageAndScansIt() throws Exception {
		// Saving needs external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers a media provider so that the scan of the saved file can be observed through
		// MediaStoreStandIn.scanned.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		byte[] picture = png();
		publishPicture(upload(picture));
		SecretListActivity activity = Robolectric.buildActivity(SecretListActivity.class).setup().get();
		final SecretView card = firstCard(activity, 0);
		await(() -> card.findViewById(R.id.secretImage).getVisibility() == View.VISIBLE);

		chooseFromMenu(card, 0);
		ProgressDialog saving = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.save_picture), shadowOf(saving).getMessage());
		// By the time the menu choice returns, the saving dialog has already closed and the file
		// is written.
		assertFalse(saving.isShowing());
		// Exactly one file in SecretImage, byte for byte the uploaded PNG, with its path in the
		// success toast.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "SecretImage").listFiles();
		assertEquals(1, saved.length);
		assertArrayEquals(picture, Files.readAllBytes(saved[0].toPath()));
		assertEquals(activity.getString(R.string.save_picture_success, saved[0].getPath()),
				ShadowToast.getTextOfLatestToast());
		await(() -> MediaStoreStandIn.scanned != null);
		// The scanned path is compared in canonical form.
		assertEquals(saved[0].getCanonicalPath(), MediaStoreStandIn.scanned);
	}

	@Test
	public void supportCountsOnServerAndReachesTheOtherTab() throws Exception {
		login("5551234");
		// Makes "friend" my friend on the server, so the friend's secret is listed on both tabs.
		send(serverUrl, TokenStore.getUserName(), "login",
				new JSONObject().put("contacts", new JSONArray().put("friend")));
		publishAs(serverUrl, "friend", "support me");
		SecretListActivity activity = Robolectric.buildActivity(SecretListActivity.class).setup().get();
		SecretView card = firstCard(activity, 0);
		final ListView friends = SecretListTest.tab(activity, 1);
		await(() -> SecretListTest.rows(friends).size() == 1);

		card.findViewById(R.id.supportPart).performClick();
		// The count shows 1 on the card at once, before the server has answered.
		assertEquals("1", ((TextView) card.findViewById(R.id.supportCount)).getText().toString());
		// Once the server counts the support, the copy of the secret on the friend tab shows it as
		// supported with a count of 1.
		await(() -> supportsOnServer(card.getSecret().getId()) == 1);
		Secret inFriendTab = SecretListTest.rows(friends).get(0);
		assertTrue(inFriendTab.isSupported());
		assertEquals(1, inFriendTab.getSupport());
	}

	int supportsOnServer(String id) throws Exception {
		// Reads the secret as another user with an empty range and returns its "support" count.
		return send(serverUrl, "other", "secret", new JSONObject().put("secretId", id)
				.put("range", new JSONObject())).getJSONObject("secret").getInt("support");
	}

	@Test
	public void reportAfterConfirmMarksSecretAndDropsItFromStoredList() throws Exception {
		login("5551234");
		publishAs(serverUrl, "stranger", "keep me");
		// Published second, "report me" is the newest secret and so the first card.
		publishAs(serverUrl, "stranger", "report me");
		final SecretListActivity activity = Robolectric.buildActivity(SecretListActivity.class).setup().get();
		SecretView card = firstCard(activity, 0);
		assertEquals("report me", card.getSecret().getContent());

		chooseFromMenu(card, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		await(() -> activity.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
		// The card's secret is marked reported locally, and the server reports isReport "1" for
		// the current user.
		assertEquals("1", card.getSecret().getReported());
		assertEquals("1", send(serverUrl, TokenStore.getUserName(), "secret", new JSONObject()
				.put("secretId", card.getSecret().getId()).put("range", new JSONObject()))
				.getJSONObject("secret").getString("isReport"));
		final List<Secret> stored = new ArrayList<Secret>();
		// The stored secrets are read through the callback, which has run by the next line; only
		// "keep me" is left.
		SecretManager.getInstance().fetchRecentSecrets(10, (secrets, data, code) -> stored.addAll(secrets));
		assertEquals(1, stored.size());
		assertEquals("keep me", stored.get(0).getContent());
	}
}
