package com.ixtetec.secret;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the codes posted by PhoneVerifier: 111 when the SMS is sent, 333 when its code came
 * back. 222 is the timeout this handler schedules for itself.
 */
class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case LoginActivity.MSG_SEND_CODE:
                activity.showProgressDialog();
                sendEmptyMessageDelayed(LoginActivity.MSG_VERIFY_TIMEOUT, LoginActivity.TIMEOUT_MS);
                break;
            case LoginActivity.MSG_VERIFY_TIMEOUT:
                activity.onVerifyFailed();
                break;
            case LoginActivity.MSG_VERIFY_RESULT:
                activity.onVerifySuccess();
                break;
        }
    }
}
