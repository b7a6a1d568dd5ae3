/*
 * On a focus change of the watched view, if no user name is stored, hides the keyboard and shows
 * the login prompt for commenting. For a logged-in user it does nothing.
 */
package com.ixtetec.secret;

import android.view.View;

import com.ixtetec.action.ActionUtils;

class DetailFocusListener implements View.OnFocusChangeListener {
    final SecretDetailActivity activity;
    DetailFocusListener(SecretDetailActivity activity) {
        this.activity = activity;
        
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    	// Runs when focus is gained and when it is lost alike, since hasFocus is never checked.
    	if(!ActionUtils.hasUserName()) {
    		activity.hideKeyboard();
    		ActionUtils.showLoginPrompt(activity.context, R.string.login_dialog_messages_comment, false);
    	}
    }
}
