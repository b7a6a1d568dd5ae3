/*
 * Turns a finished clear-traces request into a result for the callback's owner, as a Runnable that
 * carries the callback, the result code and the reply bundle. A network-level success is split on
 * the server's statusCode: "0" updates the red point from the notice field, reports SUCCESS and
 * logs an event, any other code reports FAILED, and a non-success ResultCode reports NETWORKERROR.
 */
package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.secret.net.ResultCode;

class ClearTracesResultTask implements  Runnable {

    final ClearTracesCallback callback;

    final ResultCode resultCode;

    final Bundle bundle;

    ClearTracesResultTask(ClearTracesCallback callback, ResultCode resultCode,
            Bundle bundle) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (ResultCode.SUCCESS.equals(resultCode)) {
            if ("0".equals(bundle.getString("statusCode"))) {
                ActionUtils.updateRedPoint(bundle.getString("notice"));
                callback.owner.onResult(bundle, ActionResultCode.SUCCESS);
                ActionUtils.logEventWithFrom("ClearTracesSuccess", null);
            } else {
                callback.owner.onResult(bundle,  ActionResultCode.FAILED);
            }
        } else  {
            callback.owner.onResult(bundle,  ActionResultCode.NETWORKERROR);
        }
    }

}
