/*
 * Runs the action of a tapped popup-menu row and then closes the menu.
 */
package com.ixtetec.secret.view;

import android.view.View;
import android.widget.AdapterView;

import com.ixtetec.secret.view.actionbar.ActionItem;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final SecretView view;

    MenuItemClickListener(SecretView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter returning ActionItem objects, as MenuAdapter does. The
        // view parameter hides the field, so the field is reached as this.view below.
        ActionItem item = (ActionItem) parent.getAdapter().getItem(position);
        item.getListener().onClick(view);

        // dismiss the popup menu
        this.view.dismissMenu();
    }
}
