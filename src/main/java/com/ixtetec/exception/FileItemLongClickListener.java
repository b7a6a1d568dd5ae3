/*
 * Long-press handler for the file list. On a regular file it records the position and opens the
 * copy-confirm dialog; on anything else it returns false, so the press is not consumed.
 */
package com.ixtetec.exception;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.TreeMap;

class FileItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final FileManagerActivity activity;

	FileItemLongClickListener(FileManagerActivity fileManager) {
		activity = fileManager;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		TreeMap<String, String> entry = activity.entries.get(position);
		File file = new File(entry.get("APath"));
		if (file.isFile()) {
			// Stored before showDialog because the dialog is built only while selectedIndex is
			// non-negative, and its confirm listener reads the entry from it.
			activity.selectedIndex = position;
			activity.showDialog(FileManagerActivity.DIALOG_COPY_CONFIRM);
			// Consumed, so the item click does not open the file as well.
			return true;
		} else if (AppConfig.debugMode) {
			Log.d("DebugFileManager", "Long click not file");
		}
		return false;
	}
}
