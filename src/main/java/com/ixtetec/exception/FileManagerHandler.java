package com.ixtetec.exception;

import android.os.Handler;
import android.os.Message;

/**
 * UI side of copyFile: message 1 moves the progress to arg1 bytes, message 2 closes it.
 */
class FileManagerHandler extends Handler {
	final FileManagerActivity activity;

	FileManagerHandler(FileManagerActivity fileManager) {
		super();
		activity = fileManager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case FileManagerActivity.MSG_COPY_PROGRESS:
			this.activity.progressDialog.setProgress(msg.arg1);
			break;
		case FileManagerActivity.MSG_COPY_DONE:
			this.activity.progressDialog.dismiss();
			break;
		}
	}
}
