/*
 * Runnable that calls onVerifySuccess on the receiver's PhoneVerifier owner when the handler runs
 * it.
 */
package com.ixtetec.secret.utils;

class VerifyTask implements Runnable {
    final SmsReceiver receiver;
    VerifyTask(SmsReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.owner.onVerifySuccess();
    }
}
