/*
 * Content observer that rescans received SMS rows whenever the SMS provider reports a change,
 * looking for the owner's activation code. It shares the verified flag with SmsReceiver through
 * its PhoneVerifier owner. On a match it calls onVerifySuccess directly, on the thread of the
 * handler it was built with.
 */
package com.ixtetec.secret.utils;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ixtetec.exception.AppConfig;

@SuppressWarnings("deprecation")
class SmsObserver extends ContentObserver {
    final PhoneVerifier owner;

    public SmsObserver(PhoneVerifier owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Returns early once either listener has verified, so later SMS changes trigger no query.
        if (owner.verified) return;

        Cursor cursor = null;
        try {
            cursor = owner.querySms();
            // Rows come newest first. Each body is checked until a match is found, the rows run
            // out, or a row's type is not 1.
            while (cursor.getCount() > 0 && cursor.moveToNext()) {
                // Column indexes follow PROJECTION: 0 is the address, 1 the body, and 4 the type.
                String number = PhoneVerifier.digitsOnly(cursor.getString(0));
                String messageBody = cursor.getString(1);
                int type = cursor.getInt(4);
                switch (type) {
                case 1:
                    if (AppConfig.debugMode) Log.i("secret", "sms db changed! type : " + type
                            + "  content : " + messageBody + " originating address: "
                            + number + "  active_code: " + owner.activeCode);
                    if (!TextUtils.isEmpty(messageBody)
                            && !TextUtils.isEmpty(owner.activeCode)
                            && messageBody.trim().contains(owner.activeCode)
                            && !owner.verified) {
                        // Setting the flag before the callback stops the receiver from reporting a
                        // second success.
                        owner.verified = true;
                        owner.onVerifySuccess();
                    }
                    break;
                default:
                    // stop scanning at the first message that is not an inbox message
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
