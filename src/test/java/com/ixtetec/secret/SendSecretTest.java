package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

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

	/** The media provider: every image row points at {@link #path}; a scanned file keeps its uri. */
	public static class Gallery extends ContentProvider {
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String s, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public Bundle call(String method, String arg, Bundle extras) {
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

	/** Starts compose as the list's add button does, logged in. */
	private SendSecretActivity compose() {
		login("+15550002222");
		Robolectric.setupContentProvider(Gallery.class, "media");
		return Robolectric.buildActivity(SendSecretActivity.class).setup().get();
	}

	private static void writePicture(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG,
				90, out);
		out.close();
	}

	/** Taps the picture button and picks the source: 0 camera, 1 gallery. */
	private static ShadowActivity.IntentForResult pick(SendSecretActivity activity, int source) {
		activity.findViewById(R.id.select_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private JSONObject newestSecret() throws Exception {
		return send(serverUrl, "x", "list", new JSONObject().put("type", "0").put("range",
				new JSONObject().put("id", "-1").put("direction", "down").put("size", 1)))
				.getJSONArray("secrets").getJSONObject(0);
	}

	@Test
	public void textOnAChosenBackgroundIsPublished() throws Exception {
		final SendSecretActivity activity = compose();
		activity.editText.setText("coloured");
		activity.nextButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		String colour = (String) grid.getAdapter().getItem(2);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		activity.nextButton.performClick();
		await(activity::isFinishing);
		assertEquals(1, shadowOf(activity).getResultCode());
		JSONObject secret = newestSecret();
		assertEquals("coloured", secret.getString("content"));
		assertEquals(colour, secret.getString("background"));
	}

	@Test
	public void galleryPictureIsPreviewedAndPublishedWithItsSize() throws Exception {
		Gallery.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "g.jpg").getPath();
		writePicture(new File(Gallery.path));
		final SendSecretActivity activity = compose();
		activity.editText.setText("with picture");
		ShadowActivity.IntentForResult picked = pick(activity, 1);
		assertEquals(Intent.ACTION_PICK, picked.intent.getAction());
		shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "5")));

		// the preview keeps showing its picture after the user leaves and comes back
		ShadowActivity.IntentForResult previewed = shadowOf(activity).getNextStartedActivityForResult();
		ActivityController<PreviewActivity> controller = Robolectric.buildActivity(
				PreviewActivity.class, previewed.intent).setup();
		final PreviewActivity preview = controller.get();
		await(() -> preview.previewImage.getDrawable() != null);
		controller.pause().stop().restart().start().resume();
		assertFalse(((BitmapDrawable) preview.previewImage.getDrawable()).getBitmap().isRecycled());
		preview.findViewById(R.id.pic_confirm).performClick();
		shadowOf(activity).receiveResult(previewed.intent, shadowOf(preview).getResultCode(),
				shadowOf(preview).getResultIntent());
		final View shown = activity.findViewById(R.id.piture_part);
		await(() -> shown.getVisibility() == View.VISIBLE);

		// the keyboard shrinking the screen hides the picture, and closing it shows it again
		ResizeLayout layout = (ResizeLayout) activity.findViewById(R.id.resizeLayout);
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
		assertEquals("64X48", secret.getString("imgSize"));
		assertTrue(secret.getString("imgUrl").startsWith(serverUrl));
	}

	@Test
	public void cameraPictureIsAttachedWhenTheCaptureAnswers() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final SendSecretActivity activity = compose();
		ShadowActivity.IntentForResult capture = pick(activity, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePicture(new File(output.getPath()));
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
		await(() -> activity.findViewById(R.id.piture_part).getVisibility() == View.VISIBLE);
		assertEquals("64X48", activity.picturePickerFragment.getPictureSize());
	}

	@Test
	public void emptySecretIsRefusedAndUnsentTextAsksBeforeLeaving() throws Exception {
		SendSecretActivity empty = compose();
		empty.editText.setText("   ");
		assertFalse(empty.nextButton.isEnabled());
		empty.findViewById(R.id.action_bar_title_part).performClick();
		assertTrue(empty.isFinishing());

		SendSecretActivity typed = compose();
		typed.editText.setText("unsent");
		typed.findViewById(R.id.action_bar_title_part).performClick();
		assertFalse(typed.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(typed.isFinishing());
	}
}
