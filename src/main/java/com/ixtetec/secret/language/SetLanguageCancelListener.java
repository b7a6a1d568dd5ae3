/*
 * Cancel button of the language dialog; it holds its LanguageSettings owner beside the empty
 * handler.
 */
package com.ixtetec.secret.language;

import android.content.DialogInterface;

/**
 * Clicking only dismisses the dialog; no state changes.
 */
class SetLanguageCancelListener implements DialogInterface.OnClickListener {

    final LanguageSettings owner;

    SetLanguageCancelListener(LanguageSettings owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
