package com.ixtetec.secret.language;

import android.content.DialogInterface;

/**
 * Clicking only dismisses the dialog; no state changes.
 */
class AboutCancelListener implements DialogInterface.OnClickListener {

    final LanguageSettings owner;

    AboutCancelListener(LanguageSettings owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
