/*
 * Rate button handler with no state of its own; the context comes from the clicked view.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixtetec.secret.R;

final class CommentClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Context context = view.getContext();

        // Opens the app's market page for rating when a market app is present; otherwise a toast.
        if (ActionBarMenus.isMarketInstalled(context)) {
            // A market URI names the app by its package id, here this app's own package.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            // The same toast text the promotion list shows when no market can open a link.
            Toast.makeText(context, R.string.no_market_tips, Toast.LENGTH_LONG).show();
        }
    }
}
