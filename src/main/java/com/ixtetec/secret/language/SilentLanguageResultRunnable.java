/*
 * Main-thread step of a silent language request: it checks the saved response with the callback
 * and runs the success or the failure Runnable.
 */
package com.ixtetec.secret.language;

import android.os.Bundle;

import com.ixtetec.secret.net.ResultCode;
import com.ixtetec.secret.utils.TokenStore;

class SilentLanguageResultRunnable implements Runnable {
    final SilentLanguageRequestCallback callback;
    /**
     * The response bundle, which isSuccessfulResponse reads on the main thread.
     */
    final Bundle resultData;
    final ResultCode resultCode;

    SilentLanguageResultRunnable(SilentLanguageRequestCallback callback, Bundle bundle, ResultCode resultCode) {
        super();
        this.callback = callback;
        this.resultData = bundle;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // Only a successful response clears the pending-update flag, and it is cleared before
        // onSuccess runs. Failure leaves the flag as it was.
        if (this.callback.isSuccessfulResponse(this.resultData, this.resultCode)) {
            TokenStore.setLanguageNeedUpdate(false);
            this.callback.onSuccess.run();
        } else {
            // onFailure also covers server refusals and empty language arrays, not only network
            // errors.
            this.callback.onFailure.run();
        }
    }
}
