/*
 * Click listener that starts sharing the shown secret through SecretView.shareSecret.
 */
package com.ixtetec.secret.view;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final SecretView view;

    ShareClickListener(SecretView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.shareSecret(v);
    }
}
