/*
 * Button handler for the about dialog; the button's built-in dismissal is all that is needed.
 */
package com.ixtetec.secret.language;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 无需任何处理.
    }
}
