/*
 * Clear action subclass that passes its result code, with the confirm listener's context, to that
 * listener's ClearDataHelper. The result bundle is ignored.
 */
package com.ixtetec.secret.language;

import android.os.Bundle;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.action.ClearTracesAction;

class ClearResultCallback extends ClearTracesAction {

    final ClearConfirmListener owner;

    ClearResultCallback(ClearConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle bundle, ActionResultCode resultCode) {
        owner.owner.onClearResult(owner.context, resultCode);
    }
}
