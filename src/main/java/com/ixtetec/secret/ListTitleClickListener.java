package com.ixtetec.secret;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixtetec.secret.apps.SecretListFragment;

class ListTitleClickListener implements View.OnClickListener {
    final SecretListActivity activity;

    ListTitleClickListener(SecretListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only a SecretListFragment is scrolled to the top; any other fragment, or none, is
        // ignored.
        Fragment f = this.activity.getCurrentFragment();
        if( f!=null && f instanceof SecretListFragment ) {
            ((SecretListFragment)f).scrollToTop();
        }
    }
}
