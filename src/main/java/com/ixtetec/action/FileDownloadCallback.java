/*
 * Relays a DownloadProtocol's progress and completion back to its FileDownloadAction. On SUCCESS
 * it first writes the downloaded bytes to the owner's cache, under the url's last path segment
 * with a ".cache" suffix, and then passes the response and code to onDownloaded. On any other code
 * it only forwards them.
 */
package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.secret.net.RequestListener;
import com.ixtetec.secret.net.RequestObservable;
import com.ixtetec.secret.net.ResultCode;

import java.io.ByteArrayInputStream;

class FileDownloadCallback extends RequestListener {

	final FileDownloadAction owner;

	FileDownloadCallback(FileDownloadAction owner) {
		this.owner = owner;
	}

	/**
	 * The response is ignored; only the result code decides.
	 */
	private boolean isSuccess(Bundle response, ResultCode resultCode) {
		return resultCode == ResultCode.SUCCESS;
	}

	@Override
	public void onProgress(long downloaded, long total) {
		owner.onProgress(downloaded, total);
	}

	@Override
	public void onComplete(RequestObservable protocol, Bundle request, Bundle response,
			ResultCode resultCode) {
		if (isSuccess(response, resultCode)) {
			byte[] byteArray = response.getByteArray("downloadByteArray");
			ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray);

			// Uses the same key derivation as FileDownloadAction.execute, so the next call for
			// this url finds the cached file.
			String tmp = owner.url.substring(owner.url.lastIndexOf("/") + 1, owner.url.length());
			owner.cache.cache(inputStream, byteArray.length, tmp, ".cache");
		}

		owner.onDownloaded(response, resultCode);
	}
}
