/*
 * Drives the clear-data flow: a confirmation dialog, a progress dialog while the clear action
 * runs, and a toast with the outcome. Both dialogs are created on first use and then reused, so
 * each keeps the context of the call that created it. On success, local secrets are cleared, the
 * cleared flag is set and a SecretListActivity host reloads. On failure the flag is set to false.
 */
package com.ixtetec.secret.language;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.secret.R;
import com.ixtetec.secret.SecretListActivity;
import com.ixtetec.secret.secret.SecretManager;
import com.ixtetec.secret.utils.TokenStore;

public class ClearDataHelper {

    /**
     * Confirmation dialog; its positive button carries the context captured when it was built.
     */
    private Dialog dialog;
    /**
     * Built lazily by showProgressDialog and dismissed in onClearResult.
     */
    private ProgressDialog progressDialog;

    private void dismissDialog() {
        if (progressDialog != null) {
            try {
                // Any exception from dismiss is ignored, so the toast and flag updates below still
                // run.
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reached from ClearResultCallback with the context captured by the confirm listener, not
     * necessarily the current screen.
     */
    final void onClearResult(Context context, ActionResultCode resultCode) {
        dismissDialog();

        if (resultCode == ActionResultCode.SUCCESS) {
            // Local secrets are dropped only after the action reports SUCCESS; any other code
            // leaves them untouched.
            SecretManager.getInstance().clearAll();
            Toast.makeText(context, R.string.clear_action_success_toast, Toast.LENGTH_LONG).show();
            TokenStore.setDataCleared(true);
            // Only a SecretListActivity host is told to reload; any other host just sees the
            // toast.
            if (context instanceof SecretListActivity) {
                SecretListActivity secretListActivity = (SecretListActivity) context;
                secretListActivity.onSecretsReloadRequested();
            }
        } else {
            TokenStore.setDataCleared(false);
            Toast.makeText(context, R.string.clear_action_fail_toast, Toast.LENGTH_LONG).show();
        }
    }

    private void showConfirmDialog(Context context) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.clear_action_dialog_title)
                    .setMessage(R.string.clear_action_dialog_message)
                    .setPositiveButton(R.string.clear_action_dialog_positive,
                            new ClearConfirmListener(this, context))
                    .setNegativeButton(R.string.clear_action_dialog_negative,
                            new ClearCancelListener(this)).create();
            // Touches outside the dialog do not cancel it.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    final void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.clearing_action_dialog_message));
            // Not cancelable by the user, so it stays up until onClearResult dismisses it.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void showClearDialog(Context context) {
        showConfirmDialog(context);
    }
}
