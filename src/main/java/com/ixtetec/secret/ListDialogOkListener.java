/*
 * Dialog button listener that opens the market page through the activity, whichever button it is
 * attached to.
 */
package com.ixtetec.secret;

import android.content.DialogInterface;

class ListDialogOkListener implements DialogInterface.OnClickListener {
	
    final SecretListActivity activity;
    
    ListDialogOkListener(SecretListActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openMarketPage();
	}
    
}
