/*
 * Receives the result of a secret detail request. On SUCCESS it appends the reply's comments to
 * the activity's extraComments and posts 1001, carrying the Secret, to loadHandler. FAILED posts
 * 1002, OTHER posts 1004, and any other code posts 1003. DetailResultHandler reads these codes and
 * merges extraComments into the visible list.
 */
package com.ixtetec.secret;

import android.os.Bundle;
import android.os.Message;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.action.SecretDetailAction;
import com.ixtetec.secret.secret.Secret;

class DetailSecretCallback extends SecretDetailAction {
    final SecretDetailActivity activity;
    DetailSecretCallback(SecretDetailActivity activity, String secretId,
            String commentId, boolean forward, int max) {
        super(secretId, commentId, forward, max);
        this.activity = activity;
    }

    @Override
    public void onSecretResult(Secret replySecret, Bundle extra,
            ActionResultCode result) {
        if (result == ActionResultCode.SUCCESS) {
            // Comments go to the buffer rather than to the adapter's list, leaving that list to be
            // changed inside the handler right before notifyDataSetChanged.
            int commentSize = replySecret.getComments().size();
            for (int num = 0; num < commentSize; num++) {
                activity.extraComments.add(replySecret.getComments().get(num));
            }
            // msg.obj carries the whole Secret so the handler can pass it to changeSecret.
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = replySecret;
            activity.loadHandler.sendMessage(msg);
        } else if (result == ActionResultCode.FAILED) {
            activity.loadHandler.sendEmptyMessage(1002);
        } else if(result == ActionResultCode.OTHER ){
        	activity.loadHandler.sendEmptyMessage(1004);
        } else {
        	activity.loadHandler.sendEmptyMessage(1003);
        }

    }
}
