/*
 * Button handler for the language picker. It hands the picker's items, the original language list
 * and the clicked dialog back to LanguageSettings.applySelectedLanguages. The which value is
 * ignored. The dialog is cast to AlertDialog, so any other DialogInterface would throw
 * ClassCastException.
 */
package com.ixtetec.secret.language;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

class ItemSelectListener implements DialogInterface.OnClickListener {

    final LanguageSettings owner;
    final Context context;
    final LocaleItem[] languageItems;
    final List originalLanguages;

    ItemSelectListener(LanguageSettings owner, Context context, LocaleItem[] languageItems,
            List originalLanguages) {
        this.owner = owner;
        this.context = context;
        this.languageItems = languageItems;
        this.originalLanguages = originalLanguages;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.applySelectedLanguages(context, languageItems, (AlertDialog) dialog, originalLanguages);
    }

}
