/*
 * Click listener that opens the SecretView's popup menu, passing the clicked view on to showMenu.
 */
package com.ixtetec.secret.view;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final SecretView view;

    MenuClickListener(SecretView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showMenu(v);
    }
}
