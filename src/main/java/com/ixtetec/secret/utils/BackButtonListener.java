/*
 * Click handler that closes the Disclaimer activity it was built with by calling its finish
 * method.
 */
package com.ixtetec.secret.utils;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final Disclaimer disclaimer;

    BackButtonListener(Disclaimer disclaimer) {
        this.disclaimer = disclaimer;
    }

    @Override
    public void onClick(View v) {
        disclaimer.finish();
    }

}
