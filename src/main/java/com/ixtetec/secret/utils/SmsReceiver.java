/*
 * Broadcast receiver that rebuilds incoming SMS text from its PDUs and checks it for the owner's
 * activation code. On a match it sets the shared verified flag at once. It then posts a VerifyTask
 * to the owner's handler, so success is reported on that handler's thread rather than inside
 * onReceive.
 */
package com.ixtetec.secret.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import com.ixtetec.exception.AppConfig;

class SmsReceiver extends BroadcastReceiver {
    final PhoneVerifier owner;

    SmsReceiver(PhoneVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the SMS_RECEIVED action is handled, matching the filter PhoneVerifier registers.
        if (intent == null
                || !"android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            return;
        }
        if (AppConfig.debugMode) Log.i("secret", "SMS_NOTIFY_ACTION");
        final Bundle bundle = intent.getExtras();
        try {
            // A missing bundle or pdus entry throws inside the try, and the error is only printed.
            final Object[] pdusObj = (Object[]) bundle.get("pdus");
            SmsMessage[] messages = new SmsMessage[pdusObj.length];
            for (int i = 0; i < pdusObj.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
            }
            StringBuffer bodyText = new StringBuffer();
            String number = "";
            // Parts are joined in PDU order, so a code split across a multipart message still
            // matches. The address kept is the one from the last part.
            for (SmsMessage message : messages) {
                number = message.getDisplayOriginatingAddress();
                bodyText.append(message.getDisplayMessageBody());
            }
            String messageBody = bodyText.toString();
            if (AppConfig.debugMode) Log.i("secret", "sms received from SMSReceiver!" + "   "
                    + "messageBody : " + messageBody + " originating address: "
                    + number + "  active_code: " + owner.activeCode);
            if (!TextUtils.isEmpty(messageBody)
                    && !TextUtils.isEmpty(owner.activeCode)
                    && messageBody.trim().contains(owner.activeCode)
                    && !owner.verified) {
                owner.verified = true;
                owner.handler.post(new VerifyTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
