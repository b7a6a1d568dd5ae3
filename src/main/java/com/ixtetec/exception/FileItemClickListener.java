/*
 * Tap handler for the file list. A directory opens a new FileManagerActivity rooted at that path,
 * so browsing deeper stacks one activity per level. A regular file is offered to other apps
 * through an ACTION_VIEW intent whose type comes from getMimeType. Paths that are neither, such as
 * entries removed since listing, are only logged in debug mode.
 */
package com.ixtetec.exception;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class FileItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final FileManagerActivity activity;

	FileItemClickListener(FileManagerActivity fileManager) {
		activity = fileManager;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		TreeMap<String, String> entry = activity.entries.get(position);
		java.io.File clickedFile = new java.io.File(entry
				.get("APath"));
		java.io.File targetFile;
		if (clickedFile.isDirectory()) {
			Intent browseIntent = new Intent(activity, FileManagerActivity.class);
			browseIntent.putExtra("rootpath", entry.get("APath"));
			activity.startActivity(browseIntent);
		} else if (clickedFile.isFile()) {
			targetFile = new java.io.File(entry.get("APath"));
			Intent viewIntent = new Intent();
			viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			viewIntent.setAction(Intent.ACTION_VIEW);
			String mimeType = activity.getMimeType(targetFile);
			viewIntent.setDataAndType(Uri.fromFile(targetFile), mimeType);
			activity.startActivity(viewIntent);
		} else if (AppConfig.debugMode) {
			Log.d("DebugFileManager", "Unknow file " + entry.get("APath"));
		}
	}
}
