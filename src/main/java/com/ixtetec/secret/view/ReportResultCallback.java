/*
 * Report request for one secret that turns its boolean outcome into a REPORT_SUCCESS or
 * REPORT_FAILED message on the view's handler, so the UI work happens on that handler's thread.
 */
package com.ixtetec.secret.view;

import com.ixtetec.action.ReportSecretAction;

class ReportResultCallback extends ReportSecretAction {

    final SecretView view;

    ReportResultCallback(SecretView view, String secretId) {
        super(secretId);
        this.view = view;
    }

    @Override
    public void onReported(boolean success, String errMsg) {
        // errMsg is not used; only the flag decides which message is sent.
        if (success) {
            view.mHandle.sendEmptyMessage(SecretView.REPORT_SUCCESS);
        } else {
            view.mHandle.sendEmptyMessage(SecretView.REPORT_FAILED);
        }
    }
}
