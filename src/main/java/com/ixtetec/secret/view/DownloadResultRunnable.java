/*
 * Handles a finished picture download on the thread that runs the progress view's posted
 * runnables. It drops results for a secret that is no longer shown, stores the downloaded bytes on
 * the view, and then either marks the progress as failed or goes on to show the image.
 */
package com.ixtetec.secret.view;

import android.os.Bundle;

import com.ixtetec.action.FileDownloadAction;

class DownloadResultRunnable implements Runnable {
    final DownloadTask owner;
    final Bundle bundle;
    final FileDownloadAction task;

    DownloadResultRunnable(DownloadTask owner, Bundle bundle, FileDownloadAction task) {
        this.owner = owner;
        this.bundle = bundle;
        this.task = task;
    }

    @Override
    public void run() {
        // ignore the result of a download for a secret that is no longer shown
        if (!owner.picUrl.equals(owner.view.currentSecret.getPicUrl())) {
            return;
        }
        // Cleared only after the stale check, so a download belonging to a newer secret is not
        // forgotten by an old result.
        owner.view.currentTask = null;
        // A null bundle and a bundle without the byte array both give null, and both are treated
        // as a failed download.
        byte[] imgData = bundle != null ? bundle.getByteArray("downloadByteArray") : null;
        owner.view.imageBytes = imgData;
        if (imgData == null) {
            owner.view.secretProgress.setError(task);
            return;
        }
        // Hands setSecretImage a runnable that flags this download's error on the progress view,
        // for use if showing the image fails.
        owner.view.setSecretImage(new DownloadErrorRunnable(this));
    }
}
