/*
 * Drives the share activity's authorization flow through numeric message codes; codes it does not
 * know are ignored.
 */
package com.ixtetec.secret.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixtetec.secret.R;

class ShareHandler extends Handler {

    final ShareChoiceActivity activity;

    ShareHandler(ShareChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                activity.showProgress();
                // Arms a 60000 ms (60 s) timeout: if message 222 is still pending by then, it
                // hides the progress and shows the timeout toast.
                activity.messageHandler.sendEmptyMessageDelayed(222, 60000);
                break;

            case 222:
                activity.hideProgress();
                Toast.makeText(activity, "Authorization timeout, please try again later",
                        Toast.LENGTH_LONG).show();
                break;

            // 333 follows a saved Twitter token and opens confirm dialog type 1; 444 follows the
            // Tumblr exchange and opens type 2.
            case 333:
                activity.showConfirmDialog(1,
                        activity.shareContent);
                break;

            case 444:
                activity.showConfirmDialog(2,
                        activity.shareContent);
                break;

            // 555 only reports a share failure by toast.
            case 555:
                Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
