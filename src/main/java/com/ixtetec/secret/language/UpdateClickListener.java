/*
 * Update menu handler. When the package com.android.vending is installed, it opens a fixed
 * download address with an ACTION_VIEW intent; otherwise it shows a toast.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixtetec.secret.R;

final class UpdateClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Context context = view.getContext();

        // The check only decides whether the link is tried. The address is opened by whichever app
        // handles ACTION_VIEW for it.
        if (ActionBarMenus.isMarketInstalled(context)) {
            String url = "http://dl.app.example";
            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(browseIntent);
        } else {
            Toast.makeText(context, R.string.no_market_tips, Toast.LENGTH_LONG).show();
        }
    }
}
