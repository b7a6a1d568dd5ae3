/*
 * Factory methods for the action bar entries, each pairing resource ids with a click listener from
 * this package. The file also holds the installed-package check that the update entry uses before
 * opening its link. Each call creates a fresh ActionItem and a fresh listener.
 */
package com.ixtetec.secret.language;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixtetec.secret.R;
import com.ixtetec.secret.view.actionbar.ActionItem;

public class ActionBarMenus {

    /**
     * Icon entry: the drawable id goes in the first and third arguments with 0 in the second. The
     * text entries below do the reverse: the same string id twice and 0 third.
     */
    public static ActionItem addSecretItem() {
        return new ActionItem(R.drawable.action_bar_add_normal, 0,
                R.drawable.action_bar_add_normal, new AddSecretClickListener());
    }

    /**
     * Returns true only when the package manager reports the package com.android.vending.
     */
    public static boolean isMarketInstalled(Context context) {
        boolean isMarketInstalled = false;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent. The catch
            // below swallows it and leaves the false default.
            PackageInfo info = pm.getPackageInfo("com.android.vending", 0);
            if (info != null) {
                isMarketInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
        }
        return isMarketInstalled;
    }

    public static ActionItem shareItem() {
        return new ActionItem(R.string.action_bar_menu_share, R.string.action_bar_menu_share, 0,
                new ShareClickListener());
    }

    public static ActionItem clearItem() {
        return new ActionItem(R.string.action_bar_menu_clear, R.string.action_bar_menu_clear, 0,
                new ClearMenuListener());
    }

    public static ActionItem feedbackItem() {
        return new ActionItem(R.string.action_bar_menu_feedback, R.string.action_bar_menu_feedback,
                0, new FeedbackClickListener());
    }

    public static ActionItem logoutItem() {
        return new ActionItem(R.string.action_bar_menu_logout, R.string.action_bar_menu_logout, 0,
                new LogoutMenuListener());
    }

    public static ActionItem commentItem() {
        return new ActionItem(R.string.action_bar_menu_comment, R.string.action_bar_menu_comment,
                0, new CommentClickListener());
    }

    public static ActionItem updateItem() {
        return new ActionItem(R.string.action_bar_menu_update, R.string.action_bar_menu_update, 0,
                new UpdateClickListener());
    }
}
