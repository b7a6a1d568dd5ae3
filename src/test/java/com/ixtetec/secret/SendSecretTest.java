/*
 * Tests composing a secret in SendSecretActivity: text on a chosen background, a gallery picture
 * through the preview, a camera picture, and the empty or unsent text cases. compose logs in and
 * registers MediaStoreStandIn as the media provider before building the activity, so a gallery
 * pick can resolve. pick taps the picture button, chooses the source and returns the intent
 * started for a result. Each test answers that intent with receiveResult. newestSecret asks the
 * server's list action for a single secret, which the tests read as the one just published.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.ixtetec.secret.view.ResizeLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class SendSecretTest extends AppTestBase {

	/** Starts compose as the list's add button does, logged in. */
	private SendSecretActivity compose() {
		login("+15550002222");
		// "media" is MediaStore's authority, so image URI queries from the activity reach
		// MediaStoreStandIn.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		return Robolectric.buildActivity(SendSecretActivity.class).setup().get();
	}

	private static void writePicture(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Writes a 64 by 48 JPEG; the tests later expect its size as "64X48", width first.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG,
				90, out);
		out.close();
	}

	/** Taps the picture button and picks the source: 0 camera, 1 gallery. */
	private static ShadowActivity.IntentForResult pick(SendSecretActivity activity, int source) {
		activity.findViewById(R.id.select_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		// Takes the next started-for-result intent, so each pick must be answered before the next
		// one is read.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private JSONObject newestSecret() throws Exception {
		// A range from id -1 going down with size 1 returns one secret, read by the tests as the
		// newest.
		return send(serverUrl, "x", "list", new JSONObject().put("type", "0").put("range",
				new JSONObject().put("id", "-1").put("direction", "down").put("size", 1)))
				.getJSONArray("secrets").getJSONObject(0);
	}

	@Test
	public void textOnAChosenBackgroundIsPublishedAndShownUnderFriends() throws Exception {
		login("+15550002222");
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		SecretListActivity list = Robolectric.buildActivity(SecretListActivity.class).setup().get();
		// The list's add button starts compose for a result. The same intent builds the compose
		// activity and later carries its result back to the list.
		list.findViewById(R.id.action_bar_item_1_part).performClick();
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		final SendSecretActivity activity = Robolectric.buildActivity(SendSecretActivity.class,
				started.intent).setup().get();
		activity.editText.setText("coloured");
		// The first next moves from text to the background grid; idling the main looper lets that
		// step finish before the grid is read.
		activity.nextButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		// Grid item 2's value is what the server must report as the secret's background.
		String colour = (String) grid.getAdapter().getItem(2);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		activity.nextButton.performClick();
		await(activity::isFinishing);
		JSONObject secret = newestSecret();
		assertEquals("coloured", secret.getString("content"));
		assertEquals(colour, secret.getString("background"));

		// Handing compose's result code back to the list switches the pager to the Friends tab
		// (item 1) and shows the new secret there.
		shadowOf(list).receiveResult(started.intent, shadowOf(activity).getResultCode(), null);
		final ListView friends = SecretListTest.tab(list, 1);
		await(() -> SecretListTest.rows(friends).size() == 1);
		assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals("coloured", SecretListTest.rows(friends).get(0).getContent());
	}

	@Test
	public void galleryPictureIsPreviewedAndPublishedWithItsSize() throws Exception {
		// Points MediaStoreStandIn at a cache file written before compose, so the pick finds a
		// real picture.
		MediaStoreStandIn.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "g.jpg").getPath();
		writePicture(new File(MediaStoreStandIn.path));
		final SendSecretActivity activity = compose();
		activity.editText.setText("with picture");
		ShadowActivity.IntentForResult picked = pick(activity, 1);
		assertEquals(Intent.ACTION_PICK, picked.intent.getAction());
		// Answers the gallery pick with an image URI numbered 5, after which compose starts the
		// preview for a result.
		shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "5")));

		// the preview keeps showing its picture after the user leaves and comes back
		ShadowActivity.IntentForResult previewed = shadowOf(activity).getNextStartedActivityForResult();
		ActivityController<PreviewActivity> controller = Robolectric.buildActivity(
				PreviewActivity.class, previewed.intent).setup();
		final PreviewActivity preview = controller.get();
		await(() -> preview.previewImage.getDrawable() != null);
		// Runs the preview through stop and back to resume, as leaving and returning does.
		controller.pause().stop().restart().start().resume();
		assertFalse(((BitmapDrawable) preview.previewImage.getDrawable()).getBitmap().isRecycled());
		preview.findViewById(R.id.pic_confirm).performClick();
		// The preview's own result code and intent go back to compose after the confirm, as the
		// real round trip would deliver them.
		shadowOf(activity).receiveResult(previewed.intent, shadowOf(preview).getResultCode(),
				shadowOf(preview).getResultIntent());
		final View shown = activity.findViewById(R.id.piture_part);
		await(() -> shown.getVisibility() == View.VISIBLE);

		// the keyboard shrinking the screen hides the picture, and closing it shows it again
		ResizeLayout layout = (ResizeLayout) activity.findViewById(R.id.resizeLayout);
		// The new height takes effect only after layout runs, so each change is followed by a wait
		// on the picture's visibility.
		layout.getLayoutParams().height = layout.getHeight() / 2;
		layout.requestLayout();
		await(() -> shown.getVisibility() == View.GONE);
		layout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		layout.requestLayout();
		await(() -> shown.getVisibility() == View.VISIBLE);

		activity.nextButton.performClick();
		await(activity::isFinishing);
		JSONObject secret = newestSecret();
		assertEquals("with picture", secret.getString("content"));
		// The size comes from the 64 by 48 picture written above, width then height.
		assertEquals("64X48", secret.getString("imgSize"));
		// An imgUrl under serverUrl shows the picture was uploaded to the test server.
		assertTrue(secret.getString("imgUrl").startsWith(serverUrl));
	}

	@Test
	public void cameraPictureIsAttachedWhenTheCaptureAnswers() throws Exception {
		// External storage is marked mounted before the camera pick.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final SendSecretActivity activity = compose();
		ShadowActivity.IntentForResult capture = pick(activity, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes the picture to the output URI the capture intent carries, then answers
		// RESULT_OK with no data. Compose has to read the picture from that file.
		writePicture(new File(output.getPath()));
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
		await(() -> activity.findViewById(R.id.piture_part).getVisibility() == View.VISIBLE);
		assertEquals("64X48", activity.picturePickerFragment.getPictureSize());
	}

	@Test
	public void emptySecretIsRefusedAndUnsentTextAsksBeforeLeaving() throws Exception {
		SendSecretActivity empty = compose();
		// Whitespace alone counts as empty: next stays disabled, and the title button leaves at
		// once without asking.
		empty.editText.setText("   ");
		assertFalse(empty.nextButton.isEnabled());
		empty.findViewById(R.id.action_bar_title_part).performClick();
		assertTrue(empty.isFinishing());

		SendSecretActivity typed = compose();
		typed.editText.setText("unsent");
		typed.findViewById(R.id.action_bar_title_part).performClick();
		assertFalse(typed.isFinishing());
		// Typed text raises a confirm dialog instead; its positive button finishes the activity
		// once the looper runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(typed.isFinishing());
	}
}
