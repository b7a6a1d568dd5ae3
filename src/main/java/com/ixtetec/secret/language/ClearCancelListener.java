/*
 * Negative-button handler of the clear confirmation. It does nothing, and the dialog closes as
 * AlertDialog buttons do.
 */
package com.ixtetec.secret.language;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {

    final ClearDataHelper owner;

    ClearCancelListener(ClearDataHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
