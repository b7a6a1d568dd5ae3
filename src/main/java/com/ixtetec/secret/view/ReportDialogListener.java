/*
 * Dialog button listener that submits a report for the shown secret through
 * SecretView.reportSecret, whichever button was pressed.
 */
package com.ixtetec.secret.view;

import android.content.DialogInterface;

class ReportDialogListener implements DialogInterface.OnClickListener {

    final SecretView view;

    ReportDialogListener(SecretView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.reportSecret();
    }
}
