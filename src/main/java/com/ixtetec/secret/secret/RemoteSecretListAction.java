/*
 * Runs a remote list request for a SecretListManager and decides what to do with the reply. When
 * the manager's isBelowLimit check judges a successful reply too short, it asks the manager for
 * another remote load with the same key, direction, page size, callback and list type, and logs a
 * page event. Otherwise it posts a SecretListResultTask to the main handler, which merges the page
 * into the manager and calls the callback.
 */
package com.ixtetec.secret.secret;

import android.os.Bundle;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.action.SecretListAction;
import com.ixtetec.exception.SecretApplication;

import java.util.ArrayList;

class RemoteSecretListAction extends SecretListAction {
    final SecretListCallback callback;
    final boolean forward;
    final String key;
    final String listType;
    final SecretListManager owner;
    final int pageSize;

    RemoteSecretListAction(SecretListManager manager, final String id,
                     final boolean forward, final int count, final String listType,
                     final int pageSize, final String key, final boolean upOrDown,
                     final SecretListCallback callback, final String listType2) {
        super(id, forward, count, listType);
        this.owner = manager;
        this.pageSize = pageSize;
        this.key = key;
        this.forward = upOrDown;
        this.callback = callback;
        this.listType = listType2;
    }

    @Override
    public void onSecretsResult(ArrayList<Secret> list,
                                ArrayList<Secret> emptyContentList, Bundle extras,
                                ActionResultCode resultCode) {
        if (ActionResultCode.SUCCESS.equals(resultCode)
                && emptyContentList.size() == pageSize) {
            if (owner.isBelowLimit(list.size(), emptyContentList.size(),
                    pageSize)) {
                // 再次从服务器获取
                owner.loadRemote(key, forward, pageSize,
                        callback, listType);
                if ("0".equals(listType)) {
                    ActionUtils.logEventWithFrom("ShowListPage", null);
                } else {
                    ActionUtils.logEventWithFrom("ShowFriendListPage", null);
                }
                return;
            }
        }
        // Posting to the main handler means the merge into the manager and the callback run on the
        // main thread, not on the thread that delivered this result.
        SecretApplication.getInstance().getMainHandler().post(new SecretListResultTask(this, resultCode, list, extras));
    }
}
