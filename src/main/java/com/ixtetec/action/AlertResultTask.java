package com.ixtetec.action;

import android.os.Bundle;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.secret.net.ResultCode;

class AlertResultTask implements  Runnable {

    final AlertCallback callback;

    final ResultCode resultCode;

    final Bundle bundle;

    AlertResultTask(AlertCallback callback, ResultCode resultCode,
            Bundle bundle) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // SUCCESS needs a transport success and a statusCode of "0". Any other status is FAILED.
        // The result bundle is passed on in every branch.
        if (ResultCode.SUCCESS.equals(resultCode)) {
            if ("0".equals(bundle.getString("statusCode"))) {
                // The red point is updated before the owner sees the result.
                ActionUtils.updateRedPoint(bundle.getString("notice"));
                callback.owner.onResult(bundle, ActionResultCode.SUCCESS);
            } else {
                callback.owner.onResult(bundle,  ActionResultCode.FAILED);
            }
        } else  {
            callback.owner.onResult(bundle,  ActionResultCode.NETWORKERROR);
        }
    }

}
