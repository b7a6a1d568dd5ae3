/*
 * Dialog button listener tied to a SecretView whose click handler is empty, so pressing the button
 * triggers nothing here.
 */
package com.ixtetec.secret.view;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final SecretView view;

    CancelDialogListener(SecretView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
