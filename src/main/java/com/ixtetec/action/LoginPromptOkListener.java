/*
 * Handles the login prompt's confirm button by starting LoginActivity for a result under
 * ActionUtils.LOGIN_REQUEST_CODE, then logging the click.
 */
package com.ixtetec.action;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixtetec.secret.LoginActivity;

final class LoginPromptOkListener implements DialogInterface.OnClickListener {

    /**
     * Must be an Activity, because onClick casts it to start the login screen.
     */
    final Context context;

    LoginPromptOkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class),
                ActionUtils.LOGIN_REQUEST_CODE);
        ActionUtils.logEventWithFrom("ClickLoginTipTipOK", null);
    }

}
