package com.ixtetec.secret;

import android.content.DialogInterface;

class LoginSendConfirmListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    final String phoneNumber;

    LoginSendConfirmListener(LoginActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.verifier.sendActivationSms(phoneNumber);
    }
}
