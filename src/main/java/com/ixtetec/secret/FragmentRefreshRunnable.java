/*
 * When run, asks the activity's current fragment to load its data if it is empty, but only when
 * that fragment is a SecretListFragment. Any other fragment, or none, is ignored.
 */
package com.ixtetec.secret;

import android.support.v4.app.Fragment;

import com.ixtetec.secret.apps.SecretListFragment;

class FragmentRefreshRunnable implements Runnable {
    final SecretListActivity activity;

    FragmentRefreshRunnable(SecretListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Fragment f = this.activity.getCurrentFragment();
        if( f!=null && f instanceof SecretListFragment ) {
            ((SecretListFragment)f).loadIfEmpty();
        }
    }
}
