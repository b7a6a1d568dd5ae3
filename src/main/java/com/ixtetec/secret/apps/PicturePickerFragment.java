/*
 * Lets the user attach one picture, taken with the camera or picked from the gallery, and keeps it
 * as a decoded Bitmap. The select button opens a source dialog. Camera results load from a fixed
 * temporary file. Gallery picks go through PreviewActivity first and load only after it returns
 * OK. Each load runs through an ImageLoadAction whose callback decodes the bytes and posts the
 * view update to the handler. If the hosting activity implements OnPictureStateListener, it is
 * told when a picture appears or is deleted.
 */
package com.ixtetec.secret.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.action.ImageLoadAction;
import com.ixtetec.exception.AppUtils;
import com.ixtetec.secret.PreviewActivity;
import com.ixtetec.secret.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PicturePickerFragment extends Fragment {
	public static final int REQUEST_PICK = 101;
	public static final int REQUEST_PREVIEW = 102;
	private static final int REQUEST_CAMERA = 100;
	private final static String SNAPSHOT_TMP_NAME = "snapshot_tmp";
	private final static String BACKGROUND_COLOR = "#ebe8e4";
	private static String savedPath;
	private AlertDialog sourceDialog;
	/**
	 * Volatile because the ImageLoadAction callback writes it while UI code and handler runnables
	 * read it; null means no picture, which isEmpty and getPictureBytes rely on.
	 */
	volatile Bitmap picture;
	ImageView pictureView;
	View pictureContainer;
	/**
	 * Set by launchCamera to the temp file path; pathFromUri returns it for a null Uri, because
	 * the camera writes straight to that file.
	 */
	private String cameraFilePath;
	private String saveDirectory = "/systemSecret/";
	String resultPath = null;
	String pictureSize = null;
	
	/**
	 * Bound to the looper of the thread that constructs the fragment; load callbacks and preview
	 * toggles post their view changes through it.
	 */
	Handler handler = new Handler();


	public static PicturePickerFragment newInstance() {
		return new PicturePickerFragment();
	}

	/**
	 * A content Uri is resolved by querying the media store DATA column and reading the first row,
	 * giving null when there are no rows; a null Uri stands for the camera capture.
	 */
	private String pathFromUri(Uri uri) {
		if(uri == null){
			return cameraFilePath;
		} else {
			String[] projection = {MediaStore.Images.Media.DATA};
			Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null );
			String path = null;
			if (cursor.moveToFirst()) {
				int col_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(col_index);
			}
			cursor.close();
			return path;	
		}
	}


	private void launchCamera(Intent intent){

		if (intent == null)
			return;

		// The camera writes the full image to the file given as EXTRA_OUTPUT; if the directory
		// cannot be created, no camera is launched.
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

		File file = createCameraFile();
		if(file != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			cameraFilePath = file.toString();
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}
	
	private void notifyPictureChanged(boolean hasPicture) {
		// Only an activity implementing OnPictureStateListener is told; any other host is skipped.
		if (getActivity() instanceof OnPictureStateListener) {
			((OnPictureStateListener)getActivity()).setPictureShown(hasPicture);
		}
	}
	
	/**
	 * Starts a fresh ACTION_PICK over external images; the result arrives in onActivityResult as
	 * REQUEST_PICK.
	 */
	final void pickFromGallery(Intent intent) {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
	}


	/**
	 * Any exception, such as getCurrentFocus returning null when nothing has focus, is swallowed
	 * so the click still goes on to the dialog.
	 */
	final void hideKeyboard() {
		try {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
	}
	
	final void showSourceDialog() {
		// A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
		if (sourceDialog == null || !sourceDialog.isShowing())
		{
			sourceDialog = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.select_picture_title)
					.setItems(R.array.selct_picture_src_item,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							final Intent intent = new Intent();

							// which is the index into the source item array: 0 opens the camera,
							// which needs a mounted SD card, and 1 opens the gallery.
							switch (which) {
							case 0:
								if (!AppUtils.isSdCardMounted()) {
									new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.select_picture_camera_null_sd)).setPositiveButton(R.string.confirm, null).create().show();
								} else {
									launchCamera(intent);
								}
								break;
							case 1:
								pickFromGallery(intent);
								break;
							default:
								break;
							}
							
							dialog.dismiss();
						}
					}
							)
							.setNegativeButton(R.string.cancel, null)
							.create();
			sourceDialog.show();
		}

	}

	/**
	 * Every capture reuses the same file, for example <external
	 * storage>/systemSecret/snapshot_tmp.jpg, so a new photo overwrites the last; returns null
	 * when the directory is missing and cannot be made.
	 */
	private File createCameraFile() {
		String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + saveDirectory;
		File dirFile = new File(sdDir);
		if (!dirFile.exists() && !dirFile.mkdirs()) {
			return null;
		}
		
		return new File(dirFile.getPath() + File.separator + SNAPSHOT_TMP_NAME +".jpg");
	}

	/**
	 * Encodes at quality 100 into memory, so getPictureBytes re-encodes the whole bitmap on every
	 * call.
	 */
	public byte[] compressToJpeg(Bitmap bitmap) {
		ByteArrayOutputStream jpgByteArrayStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpgByteArrayStream);
		return jpgByteArrayStream.toByteArray();
	}

	public byte[] getPictureBytes() {
		return picture == null ? null :  compressToJpeg(picture);
	}

	public String getPictureSize() {
		return pictureSize;
	}

	public boolean isEmpty() {
		return picture == null;
	}

	public String getBackgroundColor() {
		return BACKGROUND_COLOR;
	}

	public String getSavedPath() {
		return savedPath;
	}
	
	/**
	 * The picture check runs inside the posted runnable, so it sees the state when the runnable
	 * runs, not when this method is called.
	 */
	public void hidePreview() {
		if (getView() != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (picture != null) {
						pictureContainer.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	public void showPreview() {
		// Nothing is posted when there is no view or no picture.
		if (getView() != null && !isEmpty()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					pictureContainer.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null data intent is handled by falling back to the camera temp file path.
		if ((requestCode == REQUEST_CAMERA) && (resultCode == Activity.RESULT_OK)) {

			if(data == null){
				resultPath = pathFromUri(null);
			} else {
				resultPath = pathFromUri(data.getData());
			}
			
			ActionUtils.execute(new ImageLoadAction(resultPath) {
				@Override
				public void onImageReady(byte[] imageBytes, int length) {
					if (imageBytes != null) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// RGB_565 stores two bytes per pixel and no alpha, half the memory of
						// ARGB_8888.
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						picture = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
						// Stored as width, the letter X and height, for example 640X480.
						pictureSize = picture.getWidth() + "X" + picture.getHeight();
						// A final local copy is captured so the runnable shows this bitmap even if
						// picture is replaced or cleared before it runs.
						final Bitmap bmp = picture;
						handler.post(new Runnable() {
							@Override
							public void run() {
								notifyPictureChanged(true);
								pictureContainer.setVisibility(View.VISIBLE);
								pictureView.setImageBitmap(bmp);
							}
						});
					}
				}
			});
			
		}

		// A gallery pick is not loaded directly: the same intent, still carrying the picked Uri,
		// is sent on to PreviewActivity, whose OK result comes back as REQUEST_PREVIEW.
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK)
		{
			data.setClass(getActivity(), PreviewActivity.class);
			startActivityForResult(data, REQUEST_PREVIEW);
			
		}

		if ((requestCode == REQUEST_PREVIEW) && (resultCode == Activity.RESULT_OK)) {

			Uri uri = data.getData();
			resultPath = pathFromUri(uri);

			// Same decode and display steps as the camera branch, using the Uri returned by the
			// preview.
			ActionUtils.execute(new ImageLoadAction(resultPath) {
				@Override
				public void onImageReady(byte[] imageBytes, int length) {
					if (imageBytes != null) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						picture = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
						pictureSize = picture.getWidth() + "X" + picture.getHeight();
						final Bitmap bmp = picture;
						handler.post(new Runnable() {
							@Override
							public void run() {
								notifyPictureChanged(true);
								pictureContainer.setVisibility(View.VISIBLE);
								pictureView.setImageBitmap(bmp);
							}
						});
					}
				}
			});

		} else if (requestCode == REQUEST_PREVIEW) {
			// go back to the gallery to pick another picture
			if (resultCode == PreviewActivity.requestCode) {
				// Any other non-OK preview result, such as a cancel, ends here with nothing done.
				pickFromGallery(new Intent());
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.picture_picker, null);
		pictureView = (ImageView) view.findViewById(R.id.picker_image);
		pictureContainer = view.findViewById(R.id.piture_part);
		view.findViewById(R.id.select_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				showSourceDialog();
			}
		});

		view.findViewById(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides and clears the preview, tells the activity that no picture remains, then
				// drops the bitmap so isEmpty becomes true.
				pictureContainer.setVisibility(View.GONE);
				pictureView.setImageBitmap(null);
				notifyPictureChanged(false);
				picture = null;
			}
		});

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory; the isRecycled check keeps it from being recycled
		// twice.
		if (picture != null && !picture.isRecycled()) {
			picture.recycle();
		}
	}

}
