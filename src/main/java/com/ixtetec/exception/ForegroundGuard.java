/*
 * Listens for notice changes and updates status-bar notifications only when the foreground task's
 * package name does not contain the secret package name, so nothing is posted while such a screen
 * is on top.
 */
package com.ixtetec.exception;

import android.app.ActivityManager;
import android.content.Context;

import com.ixtetec.secret.notice.Notice;
import com.ixtetec.secret.notice.NoticeChangeListener;
import com.ixtetec.secret.notification.NotificationHelper;

class ForegroundGuard implements NoticeChangeListener {
	final SecretApplication application;
	ForegroundGuard(SecretApplication application){
		this.application = application;
	}
	@Override
	public void onNoticeChanged(int listSync, int noticeChanged, Notice newNotice) {
		ActivityManager am = (ActivityManager) SecretApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The first in the list of RunningTasks is always the foreground task.
		ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);

		String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();
		// If the top activity is in such a package, the change is ignored entirely, including the
		// list count.
		if (foregroundTaskPackageName != null && foregroundTaskPackageName.contains(AppConfig.SECRET_PACKAGE)) {
			return ;
		}
		
		if (listSync != 0) {    //只有发生改变时才设置通知栏的数字
			NotificationHelper.getInstance().showSecretList();
		}
		if (noticeChanged != 0) {    //只有发生改变时才设置通知栏的通知信息
			NotificationHelper.getInstance().showNotice(newNotice);
		}
	}

}
