/*
 * Positive-button handler of the clear confirmation. It shows the owner's progress dialog, then
 * runs the clear action, whose result is routed back to the owner through ClearResultCallback.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.content.DialogInterface;

import com.ixtetec.action.ActionUtils;

class ClearConfirmListener implements DialogInterface.OnClickListener {

    final ClearDataHelper owner;
    final Context context;

    ClearConfirmListener(ClearDataHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The progress dialog is shown before execute, so it already exists when onClearResult
        // tries to dismiss it, even if the result arrives quickly.
        owner.showProgressDialog(context);
        ActionUtils.execute(new ClearResultCallback(this));
    }
}
