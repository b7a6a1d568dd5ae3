/*
 * Menu click handler that asks its single helper to show the logout confirmation, so later clicks
 * reuse the same dialog.
 */
package com.ixtetec.secret.language;

import android.view.View;

final class LogoutMenuListener implements View.OnClickListener {

    private LogoutHelper helper = new LogoutHelper();

    @Override
    public void onClick(View v) {
        helper.showLogoutConfirm(v.getContext());
    }
}
