/*
 * Handles the repeating alarm broadcast that NoticeManager schedules. It starts a notice update
 * only when the app is not in the foreground and a user name is stored. Otherwise it only logs and
 * returns.
 */
package com.ixtetec.secret.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.AppConfig;
import com.ixtetec.secret.utils.Utils;

public class NoticeUpdateBroadcastReceiver extends BroadcastReceiver{
	private static final String TAG = "NoticeUpdateBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// While the app is in the foreground the alarm is ignored.
		if(!Utils.isAppForeground(context)){
			if(AppConfig.debugMode) {
			    Log.d(TAG, "Alarm come, update notice list");
	        }
			// A stored user name is required; without one no update is started.
			if(ActionUtils.hasUserName()) {
				NoticeManager.getInstance(context).startUpdate();
			} else {
		        if(AppConfig.debugMode) {
	                Log.d(TAG, "Alarm come, not login, do not update notice list");
	            }
			}
		} else {
		    if(AppConfig.debugMode) {
	            Log.d(TAG, "Alarm come, we are in app, skip it");
	        }
		}
	}

}
