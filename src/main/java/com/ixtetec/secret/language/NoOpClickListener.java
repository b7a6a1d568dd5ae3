/*
 * Dialog button listener whose click does nothing beyond the dialog's own closing; it stores the
 * LanguageSettings that created it.
 */
package com.ixtetec.secret.language;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final LanguageSettings owner;

    NoOpClickListener(LanguageSettings languageSettings) {
        super();
        this.owner = languageSettings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
