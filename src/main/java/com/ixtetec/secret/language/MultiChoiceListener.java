/*
 * Checkbox handler for the language picker. It forwards each toggle's index and new state, along
 * with the shared checked array, to LanguageSettings.updateCheckedItems. The dialog is cast to
 * AlertDialog at the call.
 */
package com.ixtetec.secret.language;

import android.app.AlertDialog;
import android.content.DialogInterface;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final LanguageSettings owner;

    final boolean[] checkedItems;

    MultiChoiceListener(LanguageSettings owner, boolean[] checkedItems) {
        this.owner = owner;
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        owner.updateCheckedItems(checkedItems, (AlertDialog) dialog, which, isChecked);
    }
}
