/*
 * Reports the outcome of sending a comment by posting a code to the activity's sendHandler: 1001
 * on SUCCESS, 1002 on FAILED, 1004 on OTHER, and 1003 for any other result code. All UI work
 * happens in that handler, not here.
 */
package com.ixtetec.secret;

import android.os.Bundle;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.action.SendMessageAction;
import com.ixtetec.exception.LogUtil;

class CommentSendCallback extends SendMessageAction {
    final SecretDetailActivity activity;
    CommentSendCallback(SecretDetailActivity activity, String secretId, String msg) {
        super(secretId, msg);
        this.activity = activity;
    }
    @Override
    public void onResult(Bundle param, ActionResultCode result) {
        if (result == ActionResultCode.SUCCESS) {
            activity.sendHandler.sendEmptyMessage(1001);
        }
        else if(result == ActionResultCode.FAILED){
            activity.sendHandler.sendEmptyMessage(1002);
        }else if(result == ActionResultCode.OTHER){
        	activity.sendHandler.sendEmptyMessage(1004);
        } else {
        	// Catches every result code not named above.
        	activity.sendHandler.sendEmptyMessage(1003);
        }
        LogUtil.logDebug("SendComment = " + result);
    }
}
