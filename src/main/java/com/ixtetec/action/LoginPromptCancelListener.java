/*
 * Handles the login prompt's cancel button by only logging an event.
 */
package com.ixtetec.action;

import android.content.DialogInterface;

final class LoginPromptCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActionUtils.logEventWithFrom("ClickLoginTipCancel", null);
    }

}
