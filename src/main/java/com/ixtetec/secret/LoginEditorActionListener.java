package com.ixtetec.secret;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key on the number field does what the confirm button does.
 */
class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!activity.isPhoneNumberEmpty()) {
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            activity.confirmPhoneNumber();
        }
        return true;
    }
}
