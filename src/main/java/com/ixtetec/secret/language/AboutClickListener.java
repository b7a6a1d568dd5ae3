/*
 * Click handler that opens the version dialog using the context of the clicked view.
 */
package com.ixtetec.secret.language;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AboutDialog.showAboutDialog(v.getContext());
    }
}
