/*
 * Click listener tied to a SecretView whose click handler does nothing.
 */
package com.ixtetec.secret.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final SecretView view;

    EmptyClickListener(SecretView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}
