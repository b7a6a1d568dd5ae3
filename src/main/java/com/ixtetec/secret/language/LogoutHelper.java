/*
 * Confirms and carries out logout. The confirmation dialog is built on first use and then reused,
 * so it keeps the context of the first call, and its positive button leads back to performLogout.
 * Logout clears local secrets and action state, stops the contacts monitor service, broadcasts a
 * logout-finished action inside the app, and finishes the host activity.
 */
package com.ixtetec.secret.language;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.AppConfig;
import com.ixtetec.secret.ContactsMonitorService;
import com.ixtetec.secret.R;
import com.ixtetec.secret.secret.SecretManager;

public class LogoutHelper {

    private Dialog dialog;

    private void showLogoutDialog(Context context) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.action_bar_menu_logout)
                    .setMessage(R.string.logout_dialog_message)
                    .setPositiveButton(R.string.logout_dialog_positive,
                            new LogoutConfirmListener(this, context))
                    .setNegativeButton(R.string.logout_dialog_negative,
                            new LogoutCancelListener(this)).create();
            // Touches outside the dialog do not cancel it.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    public void showLogoutConfirm(Context context) {
        showLogoutDialog(context);
    }

    public void performLogout(Context context) {
        // Every step is skipped for a non-Activity context, since finishing requires an Activity.
        if (context instanceof Activity) {
            SecretManager.getInstance().clearAll();
            ActionUtils.resetState();
            Intent stopCMSIntent = new Intent(context, ContactsMonitorService.class);
            // stopService returns whether a running service was stopped; here the value is only
            // logged.
            boolean isstop = context.stopService(stopCMSIntent);

            // The log line appears only when debug mode is on.
            if (AppConfig.debugMode) {
                Log.i("secret","ContactsMonitorService is stopped : " + isstop);
            }

            Intent intent = new Intent();
            intent.setAction("com.ixtetec.secret.action.LOGOUT_FINISHED");
            // LocalBroadcastManager delivers only to receivers registered in this process, and
            // they must listen for this exact action string.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            ((Activity) context).finish();
        }
    }

}
