/*
 * Prepares image bytes for a subclass from either a content Uri or a file path. execute hands the
 * work to a PhotoCompressTask, unless both sources are null, in which case onImageReady gets null
 * and code 1. The helpers share state: decodeStream measures the image, stores the chosen
 * sampleSize, sets tooLarge and decodes the file at path, and compressBitmap reads that same
 * sampleSize to pick a quality. So decodeStream must run before compressBitmap. getPathFromUri
 * resolves a media Uri to a file path through the content resolver.
 */
package com.ixtetec.action;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixtetec.exception.SecretApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class ImageLoadAction extends Action {

	public static final int SIZE_SMALL = 0;
	public static final int SIZE_MEDIUM = 1;
	public static final int SIZE_LARGE = 2;
	Uri uri = null;
	String path = null;
	boolean tooLarge = false;
	private int sampleSize = 1;

	public ImageLoadAction(Uri uri) {
		this.uri = uri;
	}

	public ImageLoadAction(String path) {
		this.path = path;
	}

	/**
	 * Halves the value and doubles the scale while it is at least maxSize, at most ten times. For
	 * example, 4000 with maxSize 1000 goes 2000, 1000, 500 and returns 8. The result is a power of
	 * two from 1 to 1024.
	 */
	private static int computeSampleSize(int imagepixels, int maxSize) {
		int scale = 1;

		for (int j = 0; j < 10; j++) {
			if (imagepixels >= maxSize) {
				imagepixels /= 2;
				scale *= 2;
			} else {
				break;
			}
		}

		return scale;
	}

	/**
	 * Reads from the path field rather than from a passed stream, so path must be set; null
	 * options are replaced with defaults. An IOException yields null.
	 */
	private Bitmap decodeFile(BitmapFactory.Options opt) {
		if(opt == null){
			opt = new BitmapFactory.Options();
		}
		Bitmap bm = null;
		opt.inPurgeable = true;
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(new File(path));
			bm = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, opt);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}

	/**
	 * Returns the DATA column of the first row, or null when there are no rows or the column is
	 * missing, which makes getColumnIndexOrThrow throw.
	 */
	String getPathFromUri(Uri data) {
		Cursor cursor = null;
		String path_ret = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = SecretApplication.getInstance().getContentResolver()
					.query(data, proj, null, null, null);
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path_ret = cursor.getString(index);
			}

			return path_ret;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Quality falls as bmpsize grows and rises with sampleSize. For example, 1,500,000 with
	 * sampleSize 2 is above 1,024,000 but not above 2,048,000, so the quality is 60. Output is
	 * appended to baos, so any bytes already in it are returned too.
	 */
	final byte[] compressBitmap(long bmpsize, Bitmap bitmap, CompressFormat format,
			ByteArrayOutputStream baos) {

		if (bmpsize > 1024 * 2 * 1000) {
			if (sampleSize == 1) {
				bitmap.compress(format, 20, baos);
			} else if (sampleSize == 2) {
				bitmap.compress(format, 50, baos);
			} else {
				bitmap.compress(format, 80, baos);
			}
		} else if (bmpsize > 1024 * 1000) {
			if (sampleSize == 1) {
				bitmap.compress(format, 30, baos);
			} else if (sampleSize == 2) {
				bitmap.compress(format, 60, baos);
			} else {
				bitmap.compress(format, 80, baos);
			}
		} else if (bmpsize > 1024 * 300) {
			if (sampleSize == 1) {
				bitmap.compress(format, 40, baos);
			} else if (sampleSize == 2) {
				bitmap.compress(format, 90, baos);
			} else {
				bitmap.compress(format, 90, baos);
			}
		} else {
			bitmap.compress(format, 90, baos);
		}

		return baos.toByteArray();
	}

	/**
	 * Only the width picks sampleSize, and fis is read only for bounds before the file at path is
	 * reopened. For example, 3000x4000 with maxSize 1600 gives sampleSize 2, and 1500*2000 =
	 * 3,000,000 is not under 2,000,000, so tooLarge is set and null is returned.
	 */
	protected Bitmap decodeStream(FileInputStream fis, int maxSize) {
		Bitmap bitmap = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(fis, null, opt);
		int w = opt.outWidth;
		int h = opt.outHeight;
		sampleSize = computeSampleSize(w, maxSize);
		if ((w / sampleSize * (h / sampleSize) < 2000000)) {
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = sampleSize;
			opt.inPreferredConfig = Config.RGB_565;
			tooLarge = false;
			bitmap = decodeFile(opt);
		} else {
			tooLarge = true;
		}
		return bitmap;
	}

	@Override
	protected void execute() {
		if (uri == null && path == null) {
			onImageReady(null, 1);
		} else {
			PhotoCompressTask task = new PhotoCompressTask(this);
			task.execute();
		}

	}

	@Override
	protected void cancel() {

	}

	public abstract void onImageReady(byte[] data, int resultCode);

}
