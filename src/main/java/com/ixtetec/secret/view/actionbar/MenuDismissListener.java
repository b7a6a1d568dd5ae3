/*
 * Restores the menu button's selector background when the popup closes, undoing the flat color set
 * by ActionBar.showMenu.
 */
package com.ixtetec.secret.view.actionbar;

import android.widget.PopupWindow;

import com.ixtetec.secret.R;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final ActionBar actionBar;

    MenuDismissListener(ActionBar bar) {
        this.actionBar = bar;
    }

    @Override
    public void onDismiss() {
        actionBar.mActionMenu.setBackgroundResource(R.drawable.action_bar_button_selector);
    }
}
