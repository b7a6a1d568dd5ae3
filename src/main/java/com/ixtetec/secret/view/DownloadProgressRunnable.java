package com.ixtetec.secret.view;

/**
 * Applies one progress report to the progress view as a percentage.
 */
class DownloadProgressRunnable implements Runnable {
    final DownloadTask owner;
    final long downloaded;
    final long total;

    DownloadProgressRunnable(DownloadTask owner, long downloaded, long total) {
        this.owner = owner;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        // ignore progress of a download for a secret that is no longer shown
        if (!owner.picUrl.equals(owner.view.currentSecret.getPicUrl())) {
            return;
        }
        owner.view.secretProgress
                .setProgress((int) (downloaded * 100.0 / total));
    }
}
