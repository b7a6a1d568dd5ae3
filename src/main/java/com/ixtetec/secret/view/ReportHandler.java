/*
 * Applies the result of a report request on the thread whose Looper the handler was created with.
 * On success it marks the current secret as reported, dispatches the updated secret through the
 * application, records an analytics event and shows a toast. On failure it only shows a toast, and
 * other message codes are ignored.
 */
package com.ixtetec.secret.view;

import android.os.Handler;
import android.os.Message;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.R;

class ReportHandler extends Handler {

    final SecretView view;

    ReportHandler(SecretView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SecretView.REPORT_SUCCESS:
                view.currentSecret.setReported(view.REPORTED);
                SecretApplication.getInstance().dispatchSecret(view.currentSecret);

                view.addFlurry("ReportSecretSuccess");
                view.showToast(R.string.report_success);
                break;
            case SecretView.REPORT_FAILED:
                view.showToast(R.string.report_failed);
                break;
        }
    }
}
