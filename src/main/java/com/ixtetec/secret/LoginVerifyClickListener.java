package com.ixtetec.secret;

import android.view.View;

class LoginVerifyClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginVerifyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty number only shows the toast from isPhoneNumberEmpty.
        if (!activity.isPhoneNumberEmpty()) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.phoneNumberField.getWindowToken(), 0);
            activity.confirmPhoneNumber();
        }
    }
}
