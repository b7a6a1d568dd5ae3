/*
 * Opens the language picker flow when the attached view is clicked, using a new LanguageSettings
 * and the view's own context.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.view.View;

final class LanguageMenuClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        LanguageSettings languageSettings = new LanguageSettings();
        languageSettings.loadLanguageList(context);
    }
}
