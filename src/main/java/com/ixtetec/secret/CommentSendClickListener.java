/*
 * Sends the typed comment for the activity's current secret when clicked, then clears the field
 * and hides the keyboard; empty text does nothing.
 */
package com.ixtetec.secret;

import android.text.TextUtils;
import android.view.View;

class CommentSendClickListener implements
        android.view.View.OnClickListener {

    final SecretDetailActivity activity;
    CommentSendClickListener(SecretDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String commenttext = activity.commentEdit.getText().toString();
        if(!TextUtils.isEmpty(commenttext))
        {
            activity.sendComment(activity.secretId, commenttext);

            // Cleared only after sendComment has received the text read above.
            activity.commentEdit.setText("");
            activity.hideKeyboard();
        }
    }
}
