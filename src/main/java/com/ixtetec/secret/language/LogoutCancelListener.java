/*
 * Negative-button handler of the logout confirmation. It does nothing, and the dialog closes as
 * AlertDialog buttons do.
 */
package com.ixtetec.secret.language;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

    final LogoutHelper owner;

    LogoutCancelListener(LogoutHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
