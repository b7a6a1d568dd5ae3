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
		TreeMap entry = (TreeMap) activity.entries.get(position);
		File file = new File((String) entry.get("APath"));
		if (file.isFile()) {
			activity.selectedIndex = position;
			activity.showDialog(1);
			// Consumed, so the item click does not open the file as well.
			return true;
		} else if (AppConfig.debugMode) {
			Log.d("DebugFileManager", "Long click not file");
		}
		return false;
	}
}
