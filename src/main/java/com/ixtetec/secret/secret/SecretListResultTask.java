/*
 * Applies a successful remote page to the owning SecretListManager on the main thread and reports
 * it to the caller's callback. When the action's forward flag is false, a non-empty page is merged
 * in front through mergeUntil with the action's key; otherwise the page is appended. A page event
 * is then logged according to the list type. Any other result code reports FAILED with a null
 * list.
 */
package com.ixtetec.secret.secret;

import android.os.Bundle;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.action.Action.ActionResultCode;

import java.util.ArrayList;

class SecretListResultTask implements Runnable {
    final Bundle extras;
    final RemoteSecretListAction parent;
    final ActionResultCode resultCode;
    final ArrayList results;

    SecretListResultTask(RemoteSecretListAction parent, ActionResultCode resultCode, ArrayList results, Bundle extras) {
        this.parent = parent;
        this.resultCode = resultCode;
        this.results = results;
        this.extras = extras;
    }

    @Override
    public void run() {
        if (ActionResultCode.SUCCESS.equals(resultCode)) {
            ArrayList<Secret> result = new ArrayList<Secret>();
            if (!parent.forward) {
                // With forward false, an empty page skips merging and reports an empty new list as
                // SUCCESS.
                if (results.size() > 0) {
                    result = parent.owner.mergeUntil(results, parent.key);
                }
            } else if (parent.forward) {
                result = parent.owner.append(results);
            }
            if (results.size() >= 0) {
                parent.callback.onResult(result, extras, ActionResultCode.SUCCESS);
            } else {
                parent.callback.onResult(null, extras, ActionResultCode.FAILED);
            }
            if ("0".equals(parent.listType)) {
                ActionUtils.logEventWithFrom("ShowListPage", null);
            } else {
                ActionUtils.logEventWithFrom("ShowFriendListPage", null);
            }
            return;
        }
        parent.callback.onResult(null, extras, ActionResultCode.FAILED);
    }
}
