/*
 * Fetches the bytes at a URL for a subclass, and serves them from the on-disk cache when a file is
 * already stored under the URL's last path segment. On a cache hit the file is read into a Bundle
 * under "downloadByteArray" and onDownloaded gets SUCCESS. Otherwise, when the network is up, a
 * DownloadProtocol is queued with a FileDownloadCallback, which stores the bytes and then reports
 * back. The callback reads the package-visible url and cache fields.
 */
package com.ixtetec.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.net.ResultCode;
import com.ixtetec.secret.net.protocol.DownloadProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;
import com.ixtetec.secret.secret.SecretCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class FileDownloadAction extends Action {

	String url = "";
	SecretCache cache = null;
	private DownloadProtocol request;

	public FileDownloadAction(String url) {
		this.url = url;
		cache = SecretCache.getInstance(SecretApplication.getInstance());
	}

	@Override
	protected void execute() {
		// A null or empty url fails at once, before any cache lookup.
		if (TextUtils.isEmpty(url)) {
			onDownloaded(null, ResultCode.FAILED);
			return;
		}

		// get cache first
		String tmp = url.substring(url.lastIndexOf("/") + 1, url.length());
		String path = cache.getPath(tmp);
		if (!TextUtils.isEmpty(path)) {
			// read from cache file and return
			ByteArrayOutputStream bas = null;
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(new File(path));
				bas = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = -1;
				while ((len = inputStream.read(buf)) != -1) {
					bas.write(buf, 0, len);
				}

				Bundle bundle = new Bundle();
				bundle.putByteArray("downloadByteArray", bas.toByteArray());
								
				onDownloaded(bundle, ResultCode.SUCCESS);
				return;
			} catch (Exception ioe) {
				ioe.printStackTrace();
			} finally {
				// This also runs after the successful return, so the file is closed only after
				// onDownloaded has returned.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (bas != null) {
						bas.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// not cached, download it
		if (ActionUtils.isNetworkAvailable()) {
			startDownload(this);
		} else {
			onDownloaded(null, ResultCode.FAILED);
			return;
		}

	}

	@Override
	protected void cancel() {
		if (request != null) {
			request.cancel();
		}
	}

	public abstract void onProgress(long downloaded, long total);

	public abstract void onDownloaded(Bundle bundle, ResultCode code);

	public void startDownload(Action action) {
		FileDownloadCallback callback = new FileDownloadCallback(this);
		Bundle requestBundle = ActionUtils.createRequestBundle();
		requestBundle.putString("url", url);
		request = new DownloadProtocol(callback, requestBundle);
		ProtocolHelper.addRequest(request);
	}
}
