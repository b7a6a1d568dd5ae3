/*
 * Menu click handler that opens the clear confirmation. Its single helper keeps the dialogs for
 * reuse on later clicks.
 */
package com.ixtetec.secret.language;

import android.view.View;

final class ClearMenuListener implements View.OnClickListener {

    private ClearDataHelper helper = new ClearDataHelper();

    @Override
    public void onClick(View v) {
        helper.showClearDialog(v.getContext());
    }
}
