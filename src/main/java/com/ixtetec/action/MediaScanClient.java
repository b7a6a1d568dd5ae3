package com.ixtetec.action;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans paths one at a time. Connecting starts the first scan, each completed scan starts the
 * next, and the connection closes after the last.
 */
class MediaScanClient implements
		MediaScannerConnection.MediaScannerConnectionClient {
	MediaScannerConnection connection;
	int index;
	final String[] paths;
	final String[] mimeTypes;

	MediaScanClient(String[] filePaths, String[] types) {
		this.paths = filePaths;
		this.mimeTypes = types;
	}

	void scanNext() {
		if (index >= paths.length) {
			connection.disconnect();
			return;
		}
		// When mimeTypes is given, it must be at least as long as paths.
		String type = mimeTypes != null ? mimeTypes[index] : null;
		connection.scanFile(paths[index], type);
		index++;
	}

	@Override
	public void onMediaScannerConnected() {
		scanNext();
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		scanNext();
	}
}
