/*
 * Click listener that switches the progress view into its running state and then executes the
 * given download action.
 */
package com.ixtetec.secret.view;

import android.view.View;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.action.FileDownloadAction;

class StartProgressClickListener implements View.OnClickListener {
    final FileDownloadAction task;

    final SecretProgress progress;

    StartProgressClickListener(SecretProgress progress, FileDownloadAction task) {
        this.progress = progress;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        progress.startProgress();
        ActionUtils.execute(task);
    }
}
