package com.ixtetec.secret;

import android.content.DialogInterface;

class LoginCancelClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginCancelClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing beyond closing the dialog: no SMS is sent.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
