package com.ixtetec.secret;

import android.view.View;

import com.ixtetec.action.ActionUtils;

class NoticeMenuClickListener implements View.OnClickListener {
   	final SecretListActivity activity;
   	
    NoticeMenuClickListener(SecretListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	// The notice page needs a user name; without one the login prompt is shown instead.
    	if(!ActionUtils.hasUserName()) {
    		ActionUtils.showLoginPrompt(activity, R.string.login_dialog_messages_view_notice, false);
    	} else {
    		activity.openNoticePage();
    	}
    }
}
