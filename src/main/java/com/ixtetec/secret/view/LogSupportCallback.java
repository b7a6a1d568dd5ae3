/*
 * Support request for one secret whose result code is handed, together with the view's context, to
 * SecretView.logSupportEvent.
 */
package com.ixtetec.secret.view;

import android.os.Bundle;

import com.ixtetec.action.Action;
import com.ixtetec.action.SupportAction;

class LogSupportCallback extends SupportAction {

    final SecretView view;

    LogSupportCallback(SecretView view, String secretId) {
        super(secretId);
        this.view = view;
    }

    @Override
    public void onResult(Bundle data, Action.ActionResultCode errorCode) {
        view.logSupportEvent(view.getContext(), errorCode);
    }
}
