/*
 * Handles taps in the popup list: it looks up the item through the adapter, runs that item's own
 * listener, then closes the popup. List position 0 is the menu's third item, because the first two
 * items are not in the list.
 */
package com.ixtetec.secret.view.actionbar;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final ActionBar actionBar;

    MenuItemClickListener(ActionBar bar) {
        this.actionBar = bar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActionItem item = (ActionItem) parent.getAdapter().getItem(position);
        item.getListener().onClick(view);
        actionBar.dismissMenu();
    }
}
