/*
 * Click listener that asks the SecretView to show its report dialog for the clicked view.
 */
package com.ixtetec.secret.view;

import android.view.View;

class ReportClickListener implements View.OnClickListener {

    final SecretView view;

    ReportClickListener(SecretView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showReportDialog(v);
    }
}
