/*
 * Positive-button handler of the logout confirmation. It runs the logout through its helper with
 * the captured context, then logs a QuitSuccess event.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.content.DialogInterface;

import com.ixtetec.action.ActionUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final LogoutHelper owner;
    final Context context;

    LogoutConfirmListener(LogoutHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.performLogout(context);
        // Logged even when performLogout does nothing because the context is not an Activity.
        ActionUtils.logEventWithFrom("QuitSuccess", null);
    }
}
