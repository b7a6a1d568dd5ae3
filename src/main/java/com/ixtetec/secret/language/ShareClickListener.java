/*
 * Share menu handler for the action bar, with no state; the context comes from the clicked view.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtetec.secret.R;
import com.ixtetec.secret.view.ShareChoiceActivity;

final class ShareClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // Shares the app as PopularizeActivity.shareApp does.
        Intent intent = new Intent(context, ShareChoiceActivity.class);
        // These keys must match what ShareChoiceActivity.onCreate reads: content is the text to
        // post, and title, when present, sets the screen title.
        intent.putExtra("content", context.getString(R.string.share_app_content));
        intent.putExtra("title", context.getString(R.string.action_bar_menu_share));
        context.startActivity(intent);
    }
}
