/*
 * Reacts to the codes CommentSendCallback posts after a comment send. On 1001 it calls onLoadMore
 * to fetch the thread again; the failure codes dismiss progress and show a toast. Codes outside
 * 1001 to 1004 are ignored.
 */
package com.ixtetec.secret;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DetailSendHandler extends Handler {
    final SecretDetailActivity activity;

    DetailSendHandler(SecretDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001: // comment sent
                // Progress is left showing on this path; only the failure codes dismiss it here.
                activity.onLoadMore();
                break;
            case 1002: // send failed
                activity.dismissProgress();
                Toast.makeText(activity.context, R.string.secret_comment_send_fail, Toast.LENGTH_LONG).show();
                break;
            case 1003: // other send error
                activity.dismissProgress();
                Toast.makeText(activity.context, R.string.secret_comment_send_fail, Toast.LENGTH_LONG).show();
                break;
            case 1004: // secret deleted
            	activity.dismissProgress();
            	Toast.makeText(activity.context, R.string.secret_deleted, Toast.LENGTH_LONG).show();
            	break;
        }
    }

}
