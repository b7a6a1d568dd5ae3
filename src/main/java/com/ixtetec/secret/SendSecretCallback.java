/*
 * Uploads a new secret, built from its text, background, image bytes and image size, through
 * UploadSecretAction, and lets SendSecretActivity handle the outcome. The constructor passes the
 * payload to the superclass and keeps only the activity.
 */
package com.ixtetec.secret;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.action.UploadSecretAction;

class SendSecretCallback extends UploadSecretAction {
    final SendSecretActivity activity;

    SendSecretCallback(SendSecretActivity activity, String content,
            String background, byte[] image, String imageSize) {
        super(content, background, image, imageSize);
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, ActionResultCode code) {
    	// Hands only the result code to the activity.
    	activity.onSendResult(code);
    }
    
}
