/*
 * Download action for one secret's picture that reports progress and the final result by posting
 * runnables to the progress view, so they run on that view's thread.
 */
package com.ixtetec.secret.view;

import android.os.Bundle;

import com.ixtetec.action.FileDownloadAction;
import com.ixtetec.secret.net.ResultCode;

class DownloadTask extends FileDownloadAction {

    final SecretView view;
    /**
     * Remembered at creation so the posted runnables can compare it with the shown secret's URL
     * and discard updates for a secret the user has left.
     */
    final String picUrl;

    DownloadTask(SecretView view, String request, String picUrl) {
        super(request);
        this.view = view;
        this.picUrl = picUrl;
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
        view.secretProgress.post(new DownloadProgressRunnable(this, currentSize, totalSize));
    }

    @Override
    public void onDownloaded(final Bundle result, ResultCode errCode) {

        // errCode is not passed on; the result runnable judges success only by whether the bundle
        // holds image bytes.
        view.secretProgress.post(new DownloadResultRunnable(this, result, this));
    }
}
