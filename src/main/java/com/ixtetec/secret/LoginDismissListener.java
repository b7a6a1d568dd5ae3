package com.ixtetec.secret;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final LoginActivity activity;

    LoginDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Once the progress dialog is gone no timeout may fire.
        activity.handler.removeMessages(LoginActivity.MSG_VERIFY_TIMEOUT);
    }
}
