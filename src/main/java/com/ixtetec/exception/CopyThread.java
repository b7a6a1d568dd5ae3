/*
 * Runs FileManagerActivity.copyFile off the UI thread for the file in the public field, which must
 * be assigned before start.
 */
package com.ixtetec.exception;

import java.io.File;

class CopyThread extends Thread {
	final FileManagerActivity activity;
	public File file;

	CopyThread(FileManagerActivity fileManager) {
		super();
		activity = fileManager;
	}

	@Override
	public void run() {
		super.run();
		this.activity.copyFile(this.file);
	}
}
