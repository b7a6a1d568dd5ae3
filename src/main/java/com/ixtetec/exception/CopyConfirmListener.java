/*
 * Positive-button handler for the copy dialog. It takes the entry picked by the last long press,
 * shows a horizontal progress dialog sized to that file, and hands the copy to a CopyThread.
 */
package com.ixtetec.exception;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.TreeMap;

class CopyConfirmListener implements DialogInterface.OnClickListener {
	final FileManagerActivity activity;

	CopyConfirmListener(FileManagerActivity fileManager) {
		activity = fileManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedIndex must still hold the long-pressed position here. It is reset straight
		// after, so a stale choice is not reused.
		TreeMap<String, String> entry = this.activity.entries
				.get(this.activity.selectedIndex);
		this.activity.selectedIndex = -1;
		File file = new File(entry.get("APath"));
		this.activity.progressDialog = new ProgressDialog(this.activity);
		this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The maximum is the file size in bytes, the same unit as the running totals copyFile
		// sends.
		this.activity.progressDialog.setMax((int) file.length());
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.show();
		CopyThread copyThread = new CopyThread(this.activity);
		copyThread.file = file;
		copyThread.start();
	}
}
