/*
 * Dialog button listener that restarts the fetch: a click calls loadLanguageList on the stored
 * LanguageSettings with the context captured at construction.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final LanguageSettings owner;

    RetryClickListener(LanguageSettings settings, Context ctx) {
        super();
        this.owner = settings;
        this.context = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.loadLanguageList(context);
    }
}
