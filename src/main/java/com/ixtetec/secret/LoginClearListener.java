package com.ixtetec.secret;

import android.view.View;

class LoginClearListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClearListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // afterTextChanged then disables the confirm button and hides this one.
        activity.phoneNumberField.setText("");
    }
}
