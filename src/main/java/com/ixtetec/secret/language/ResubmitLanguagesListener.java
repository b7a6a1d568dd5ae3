/*
 * Dialog button that sends the same language list to LanguageSettings again.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Forwards the click to the owner with the items fixed at construction.
 */
class ResubmitLanguagesListener implements DialogInterface.OnClickListener {

    final LanguageSettings owner;
    final Context context;
    /**
     * The array given at construction, reused on every click; dialog and which are ignored.
     */
    final String[] items;

    ResubmitLanguagesListener(LanguageSettings owner, Context context, String[] items) {
        this.owner = owner;
        this.context = context;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.submitLanguages(context, items);
    }
}
