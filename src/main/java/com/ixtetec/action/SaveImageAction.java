package com.ixtetec.action;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.ixtetec.exception.SecretApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the given bytes to a new .jpg file on external storage and reports the path through
 * onSaved.
 */
public abstract class SaveImageAction extends Action {

	private byte[] imageBytes = null;

	public abstract void onSaved(boolean result,String fileName);

	public SaveImageAction(byte[] imageBytes) {
		this.imageBytes = imageBytes;
	}

	/**
	 * Creates <external storage>/SecretImage/ if needed. A failed mkdirs is not checked and shows
	 * up later as FileNotFoundException.
	 */
	private static String getImageDirectory(Context context) {
		/* 自定义存储路径 */
		String imgPath = Environment.getExternalStorageDirectory().getPath()
				+ "/SecretImage" + File.separator;
		File file = new File(imgPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return imgPath;
	}

	private void scanFile(Context context, String path) {
		scanFiles(context, new String[] { path }, null);
	}

	public static void scanFiles(Context context, String[] filePaths,
			String[] mimeTypes) {
		MediaScanClient client = new MediaScanClient(filePaths, mimeTypes);
		client.connection = new MediaScannerConnection(context, client);
		client.connection.connect();
	}

	@Override
	protected void cancel() {
		// no need for cancel
	}

	@Override
	protected void execute() {
		boolean isSaved = false;
		String fileName = null;
		// Without mounted storage, onSaved gets false and a null name.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			// The file is named by current millis, as in .../SecretImage/<millis>.jpg. Two saves
			// in the same millisecond share a path, and the second overwrites the first.
			fileName = getImageDirectory(SecretApplication.getInstance())
					+ System.currentTimeMillis() + ".jpg";
		} else {
			onSaved(false,fileName);
			return;
		}

		OutputStream output = null;
		ByteArrayInputStream input = null;
		try {
			int byteSize = 0;
			output = new FileOutputStream(fileName);
			input = new ByteArrayInputStream(imageBytes);
			byte[] buffer = new byte[1024];
			while ((byteSize = input.read(buffer)) != -1) {
				output.write(buffer, 0, byteSize);
			}
			isSaved = true;
			onSaved(isSaved,fileName);
			// Scanning makes the new file visible to the media store. It runs only after a
			// complete write and after onSaved.
			scanFile(SecretApplication.getInstance(), fileName);
		} catch (FileNotFoundException e) {
			// On failure the name is reported as null, even if the file was already created.
			onSaved(isSaved,null);
			e.printStackTrace();
		} catch (IOException e) {
			onSaved(isSaved,null);
			e.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
