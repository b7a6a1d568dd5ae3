/*
 * Recolors the activity's comment button on every text change: the enabled color while the comment
 * field holds any text, the disabled color when it is empty. Only the color changes; the send
 * click listener does its own empty check.
 */
package com.ixtetec.secret;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixtetec.exception.SecretApplication;

class CommentTextWatcher implements TextWatcher {
    final SecretDetailActivity activity;
    CommentTextWatcher(SecretDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty treats a field holding only spaces as non-empty.
        if(!TextUtils.isEmpty(activity.commentEdit.getText())) {
            activity.commentButton.setTextColor(SecretApplication.getInstance().getResources().getColor(R.color.comment_button_enable));
        }else {
            activity.commentButton.setTextColor(SecretApplication.getInstance().getResources().getColor(R.color.comment_button_disable));
        }
        
    }
}
