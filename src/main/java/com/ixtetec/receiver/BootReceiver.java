/*
 * Handles a broadcast in three steps. In debug mode it posts a test notification. It then obtains
 * the NoticeManager singleton, and finally starts ContactsMonitorService for a logged-in user who
 * has a user name. Any exception from these steps is logged at debug level and dropped, so it does
 * not escape onReceive.
 */
package com.ixtetec.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.AppConfig;
import com.ixtetec.exception.LogUtil;
import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.ContactsMonitorService;
import com.ixtetec.secret.R;
import com.ixtetec.secret.notice.NoticeManager;
import com.ixtetec.secret.utils.TokenStore;

@SuppressLint("NewApi")
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			
			if (AppConfig.debugMode){
				NotificationManager manager = (NotificationManager) SecretApplication
						.getInstance().getSystemService(
								Context.NOTIFICATION_SERVICE);
				manager.notify(1, new Notification.Builder(context)
						.setSmallIcon(R.drawable.secret_avatar_9)
						.setContentTitle("TestBoot").setContentText("Test Start Boot...")
						.build());
			}
			 
			
			//在开机时初始化notice功能
			NoticeManager noticeManager = NoticeManager.getInstance(SecretApplication
					.getInstance());
			
			// Both conditions must hold; the service itself then decides whether contacts need
			// uploading or syncing.
			boolean hasUserName = ActionUtils.hasUserName();
			//若用户已登陆 启动监控联系人服务
			if (TokenStore.isLoggedIn() && hasUserName) {
				context.startService(new Intent(context, ContactsMonitorService.class));
			} 
		}catch (Exception e){
			//业务出错时候自动跳过
			LogUtil.logDebug("Boot crashed!");
		}

	}


}
