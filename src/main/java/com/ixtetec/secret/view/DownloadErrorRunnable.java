/*
 * Runnable that puts the secret's progress view into its error state for the download action held
 * by the owning result runnable; it is passed to SecretView.setSecretImage.
 */
package com.ixtetec.secret.view;

class DownloadErrorRunnable implements Runnable {
    final DownloadResultRunnable owner;

    DownloadErrorRunnable(DownloadResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.view.secretProgress.setError(owner.task);
    }
}
