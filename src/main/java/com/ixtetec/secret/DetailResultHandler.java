/*
 * Handles the outcome of a secret detail load posted by DetailSecretCallback. Every message first
 * dismisses progress and resets the list state. Code 1001 then moves the comments buffered in
 * extraComments into the adapter's list; the other codes show a toast or disable commenting. After
 * any message, stopLoading gets 0 when the comment list is empty and 1 otherwise.
 */
package com.ixtetec.secret;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixtetec.exception.LogUtil;
import com.ixtetec.secret.secret.Secret;

class DetailResultHandler extends Handler {
    final SecretDetailActivity activity;

    DetailResultHandler(SecretDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.logDebug("msg = " + msg);
        activity.dismissProgress();
        activity.commentListView.setState(0);
        switch (msg.what) {
            case 1001: // secret loaded
                    activity.commentListView.changeSecret((Secret) msg.obj);
                // DetailSecretCallback fills extraComments before it posts 1001. Copying and then
                // clearing the buffer keeps a batch from being appended twice.
                int lastComment = activity.extraComments.size();

                for (int i = 0; i < lastComment; i++) {
                    activity.comments.add(activity.extraComments.get(i));
                    LogUtil.logDebug("mCommentItems = " + activity.extraComments.get(i).getContent());
                }
                activity.extraComments.clear();
                activity.commentAdapter.notifyDataSetChanged();
                // The scroll to the last comment needs loading to be true. This branch sets it
                // true at its end, so every 1001 after one already handled here scrolls.
                if (activity.loading) {
                    activity.commentListView.setSelection(activity.comments.size() - 1);
                }

                
                // Set only when the list is still empty after the merge, replacing the state 0 set
                // at the top.
                if (activity.comments.size() == 0) {
                    activity.commentListView.setState(3);
                }
                activity.loading = true;
                
                break;
            case 1002: // load failed
                Toast.makeText(activity.context, R.string.secret_comment_load_fail, Toast.LENGTH_LONG).show();
                break;
            case 1003: // other load error
                Toast.makeText(activity.context, R.string.secret_comment_load_fail, Toast.LENGTH_LONG).show();
                break;
            case 1004: // secret deleted
            	activity.disableCommenting();
            	Toast.makeText(activity.context, R.string.secret_deleted, Toast.LENGTH_LONG).show();
            	break;
        }
        // Runs for every code, including unknown codes that match no case.
        if(activity.comments != null && activity.comments.size() == 0) {
            activity.stopLoading(0);
        }else {
            activity.stopLoading(1);
        }
    }
}
