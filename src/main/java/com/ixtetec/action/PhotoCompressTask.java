package com.ixtetec.action;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads and compresses the image of an ImageLoadAction off the main thread. onImageReady gets 0
 * with bytes on success, 1 on any failure, and 2 when decoding failed with tooLarge set.
 */
class PhotoCompressTask extends AsyncTask<Void, Void, Void> {

	final ImageLoadAction imageAction;

	PhotoCompressTask(ImageLoadAction loadAction) {
		super();
		this.imageAction = loadAction;
	}

	@Override
	protected Void doInBackground(Void... params) {

		// An empty path is first resolved from the uri. If it is still empty, the task fails with
		// 1.
		if (TextUtils.isEmpty(imageAction.path)) {
			imageAction.path = imageAction.getPathFromUri(imageAction.uri);
		}
		if (TextUtils.isEmpty(imageAction.path)) {
			imageAction.onImageReady(null, 1);
			return null;
		}

		File file = new File(imageAction.path);
		if (!file.exists()) {
			imageAction.onImageReady(null, 1);
			return null;
		}

		long fileSize = file.length();
		// Takes the text after the last dot, so "a/b.PNG" gives "PNG". A path with no dot yields
		// the whole path and is compressed as JPEG.
		String extString = imageAction.path.substring(
				imageAction.path.lastIndexOf(".") + 1, imageAction.path.length());

		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;

		try {
			fis = new FileInputStream(file);

			baos = new ByteArrayOutputStream();

			Bitmap oldBitmap = imageAction.decodeStream(fis, 730);

			if (oldBitmap == null) {
				if (imageAction.tooLarge) {
					imageAction.onImageReady(null, 2);
					// Cleared here so the flag does not carry over into the next load.
					imageAction.tooLarge = false;
				} else {
					imageAction.onImageReady(null, 1);
				}
				fis.close();
				return null;
			}

			if (extString.equalsIgnoreCase("png")) {
				byte[] data = imageAction.compressBitmap(fileSize, oldBitmap,
						Bitmap.CompressFormat.PNG, baos);
				baos.reset();
				baos.close();
				fis.close();
				// The bitmap is recycled only after compressBitmap has produced its bytes.
				if (!oldBitmap.isRecycled()) {
					oldBitmap.recycle();
				}
				imageAction.onImageReady(data, 0);

			} else {
				byte[] data = imageAction.compressBitmap(fileSize, oldBitmap,
						Bitmap.CompressFormat.JPEG, baos);
				baos.reset();
				baos.close();
				fis.close();
				if (!oldBitmap.isRecycled()) {
					oldBitmap.recycle();
				}
				imageAction.onImageReady(data, 0);
			}

		} catch (Exception e) {
			// The listener hears the failure before the streams are closed.
			imageAction.onImageReady(null, 1);

			e.printStackTrace();
			try {
				if (baos != null) {
					baos.reset();
					baos.close();
				}
				if (fis != null) {
					fis.close();
				}

			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}
}
