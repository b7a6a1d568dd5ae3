/*
 * A simple file browser lists the app's data directory, or the path passed as the "rootpath"
 * extra, with each item's name, size and modification time. Each row is a TreeMap in entries keyed
 * "APath", "name", "length" and "time", which the click listeners read by list position. A long
 * press on a file sets selectedIndex and shows the confirm dialog, whose confirm button starts a
 * CopyThread. copyFile then runs on that thread and posts progress and completion messages to
 * handler.
 */
package com.ixtetec.exception;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

@SuppressLint({ "DefaultLocale", "HandlerLeak", "SimpleDateFormat" })
public class FileManagerActivity extends Activity {
	private static final String LOG_TAG = "DebugFileManager";
	static final int DIALOG_COPY_CONFIRM = 1;
	// Message codes sent from copyFile to handler. A progress message carries the bytes copied so
	// far in arg1.
	static final int MSG_COPY_DONE = 2;
	static final int MSG_COPY_PROGRESS = 1;

	private String rootPath = null;
	ArrayList<TreeMap<String, String>> entries = new ArrayList<TreeMap<String, String>>();
	ProgressDialog progressDialog = null;

	// Position of the entry awaiting copy confirmation, or -1 when none. It is set by the
	// long-click listener and reset by the confirm listener.
	int selectedIndex = -1;

	final String getMimeType(File file) {
		String fileName = file.getName();
		// 取得扩展名
		String end = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length()).toLowerCase();
		// 依扩展名的类型决定MimeType
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			return "audio/*";
		} else if (end.equals("3gp") || end.equals("mp4") || end.equals("avi")) {
			return "video/*";
		} else if (end.equals("htm") || end.equals("html")) {
			return "text/html";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp") || end.equals("ico")) {
			return "image/*";
		} else if (end.equals("apk")) {
			return "application/vnd.android.package-archive";
		} else {
			return "text/plain";
		}
	}

	// Runs on a CopyThread. Copies the file into a secret_log folder on external storage under the
	// same name, deleting any earlier copy first. Always returns true, even when opening or
	// reading fails.
	final boolean copyFile(File file) {
		int length = 0;
		FileInputStream inStream = null;
		FileOutputStream fs = null;

		String newPath = Environment.getExternalStorageDirectory().getPath()
				+ "/secret_log/" + file.getName();

		ActionUtils.ensureParentDirs(newPath);
		File newFile = new File(newPath);
		if (newFile.exists()) {
			newFile.delete();
		}

		try {
			inStream = new FileInputStream(file);
			fs = new FileOutputStream(newPath);

			// Reads in 1024-byte chunks and posts the running total after each. A 2500-byte file
			// posts 1024, 2048 and 2500, then MSG_COPY_DONE.
			byte[] buffer = new byte[1024];
			int readLen = 0;
			try {
				// read returns -1 only at end of stream, which ends the loop.
				while ((readLen = inStream.read(buffer)) >= 0) {
					fs.write(buffer, 0, readLen);
					length += readLen;

					Message msg = handler.obtainMessage(MSG_COPY_PROGRESS,
							length, 0);
					handler.sendMessage(msg);
				}
				Message msg = handler.obtainMessage(MSG_COPY_DONE, 0, 0);
				handler.sendMessage(msg);
				inStream.close();
				fs.close();
			} catch (IOException e) {
				// On a read or write failure the progress dialog is dismissed and no done message
				// is sent.
				progressDialog.dismiss();
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			progressDialog.dismiss();
			e.printStackTrace();
		}
		return true;
	}

	// Receives the copy messages. It is created with the activity, so it exists before any copy
	// thread starts.
	private Handler handler = new FileManagerHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(
			this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new FileItemLongClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = null;
		bundle = getIntent().getExtras();
		if (bundle != null) {
			rootPath = bundle.getString("rootpath");
		}
		// Without the extra, browsing starts at the parent of the app's files directory.
		if (rootPath == null) {
			rootPath = getFilesDir().getParent();
		}
		File rootFile = new File(rootPath);
		// A path that names a file leaves the activity with no content view.
		if (rootFile.isFile()) {
			if (AppConfig.debugMode) {
				Log.d(LOG_TAG, "Set path is a file");
			}
			return;
		}

		File[] files = rootFile.listFiles();
		// An unreadable directory lists as null and shows empty.
		int len = files == null ? 0 : files.length;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		for (int i = 0; i < len; i++) {
			TreeMap<String, String> fileMap = new TreeMap<String, String>();
			fileMap.put("APath", files[i].getAbsolutePath());
			fileMap.put("name", files[i].getName());
			if (files[i].isFile()) {
				fileMap.put("length", String.valueOf(files[i].length()));
			} else {
				// Directories show "path" in the size column instead of a byte count.
				fileMap.put("length", "path");
			}
			fileMap.put("time",
					dateFormat.format(new Date(files[i].lastModified())));
			entries.add(fileMap);
		}
		// The key and view-id arrays pair each map key with a view in the filemanager row layout,
		// in the same order.
		SimpleAdapter adapter = new SimpleAdapter(this, entries,
				R.layout.filemanager, new String[] { "name", "length", "time" },
				new int[] { R.id.fmname, R.id.fmlength, R.id.fmtime });
		ListView lView = new ListView(this);
		lView.setAdapter(adapter);
		lView.setOnItemClickListener(itemClickListener);
		lView.setOnItemLongClickListener(itemLongClickListener);
		setContentView(lView);
		return;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		super.onCreateDialog(id);
		AlertDialog dialog = null;
		switch (id) {
		case DIALOG_COPY_CONFIRM:
			// The dialog is built only when an entry is selected; otherwise null is returned. The
			// platform keeps the built dialog for this id and reuses it, so later confirmations
			// use whatever selectedIndex holds at click time.
			if (selectedIndex >= 0) {
				dialog = new AlertDialog.Builder(this)
						.setMessage("Copy this file")
						.setPositiveButton(R.string.confirm,
								new CopyConfirmListener(this))
						.setNegativeButton(R.string.cancel,
								new CopyCancelListener(this)).create();
			}
			break;
		}
		return dialog;
	}
}
