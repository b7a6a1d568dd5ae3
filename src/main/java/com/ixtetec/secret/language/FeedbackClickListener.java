/*
 * Menu click handler that runs a feedback action, built with the clicked view's context, through
 * ActionUtils.execute.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.view.View;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.action.FeedbackAction;

final class FeedbackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        ActionUtils.execute(new FeedbackAction(context));
    }
}
