/*
 * Handles the support button. A user without a user name gets a login prompt, and an already
 * supported secret is left unchanged. Otherwise the secret is supported and any registered
 * SupportListener is told.
 */
package com.ixtetec.secret.view;

import android.view.View;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.R;

class SupportClickListener implements View.OnClickListener {
    final SecretView view;

    SupportClickListener(SecretView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!ActionUtils.hasUserName()) {
            ActionUtils.showLoginPrompt(view.getContext(), R.string.login_dialog_messages_rate,
                    false);
            return;
        }
        if (view.currentSecret.isSupported()) {
            return;
        }

        view.supportSecret();

        // The listener is optional; supporting works without one.
        if (view.listener != null) {
            view.listener.onSecretSupported(view.currentSecret);
        }
    }
}
