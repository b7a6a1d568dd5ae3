/*
 * Negative-button handler for the copy dialog. Its onClick does nothing, so cancelling only closes
 * the dialog and leaves selectedIndex as it was.
 */
package com.ixtetec.exception;

import android.content.DialogInterface;

class CopyCancelListener implements DialogInterface.OnClickListener {
	final FileManagerActivity activity;

	CopyCancelListener(FileManagerActivity fileManager) {
		activity = fileManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
