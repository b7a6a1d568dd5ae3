/*
 * Dialog button listener whose click does nothing; it stores the activity but never uses it.
 */
package com.ixtetec.secret;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final SendSecretActivity activity;
    
    EmptyDialogListener(SendSecretActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which){
    	
    }

}
