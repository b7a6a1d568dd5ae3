/*
 * Routes three broadcast actions from ContactsMonitorService to the list activity. Login finished
 * triggers refreshOnStart, logout finished updates all fragments, and update finished refreshes
 * only the current fragment. Any other action is ignored.
 */
package com.ixtetec.secret;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListActionReceiver extends BroadcastReceiver {
	
    final SecretListActivity activity;

    ListActionReceiver(SecretListActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        if(action.equals(ContactsMonitorService.ACTION_LOGIN_FINISHED)) {
        	activity.refreshOnStart();
        }
        else if (action.equals(ContactsMonitorService.ACTION_LOGOUT_FINISHED)) {
            activity.notifyFragmentsUpdate();
        }
        else if(action.equals(ContactsMonitorService.ACTION_UPDATE_FINISHED)) {
            activity.refreshCurrentFragment();
        }
    }
}
