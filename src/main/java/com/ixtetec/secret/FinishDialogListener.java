/*
 * Dialog button listener that finishes the send activity whichever button it is attached to,
 * ignoring both the dialog and the button index.
 */
package com.ixtetec.secret;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final SendSecretActivity activity;
    
    FinishDialogListener(SendSecretActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which){
    	activity.finish();
    }

}
