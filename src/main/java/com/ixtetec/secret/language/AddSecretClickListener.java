/*
 * Handles the add button. A user without a user name gets a login prompt and nothing else. Other
 * users get the send screen, started for a result.
 */
package com.ixtetec.secret.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.R;
import com.ixtetec.secret.SendSecretActivity;

final class AddSecretClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // The early return keeps logged-out users from reaching the send screen.
        if (!ActionUtils.hasUserName()) {
            ActionUtils.showLoginPrompt(context, R.string.login_dialog_messages_send_secret,
                    false);
            return;
        }
        // startActivityForResult exists only on Activity, so a view hosted by any other context
        // type does nothing. The result comes back with REQUEST_SEND_SECRET, which is 10.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, SendSecretActivity.class);
            ((Activity) context).startActivityForResult(intent, RequestCodes.REQUEST_SEND_SECRET);
        }
    }
}
