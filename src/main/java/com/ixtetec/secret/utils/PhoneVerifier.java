/*
 * Verifies a phone number by texting it a random code and watching for that code to arrive. The
 * constructor registers an SmsObserver on the SMS content provider and a maximum-priority
 * SmsReceiver for incoming SMS broadcasts. Whichever one first sees a received message containing
 * activeCode sets the shared verified flag and reports success. Success stores the number and
 * notifies the login handler. cancel unregisters both listeners.
 */
package com.ixtetec.secret.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.AppConfig;
import com.ixtetec.secret.LoginActivity;
import com.ixtetec.secret.R;

import java.security.SecureRandom;

@SuppressWarnings("deprecation")
public class PhoneVerifier {
    public static final String ID = "_id";
    public static final String ADDRESS = "address";
    public static final String BODY = "body";
    public static final String DATE = "date";
    public static final String TYPE = "type";
    public static final int STATE_INIT = 0;
    public static final int STATE_SENT = 1;
    public static final int STATE_VERIFIED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_TIMEOUT = 4;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_RETRY = 2;

    Context context = null;
    /**
     * Shared by both listeners so that only the first match reports success. It is volatile so a
     * write by one listener is visible to the other.
     */
    volatile boolean verified = false;
    Handler handler = null;
    /**
     * Null until sendActivationSms runs. Both listeners ignore messages while it is empty.
     */
    String activeCode = null;
    private String phoneNumber;
    private SmsReceiver smsReceiver;
    private SmsObserver smsObserver;
    private static String[] PROJECTION = new String[] {
            ADDRESS, BODY, DATE, ID, TYPE
    };
    private static final String SMS_RECEIVED_ACTION =
            "android.provider.Telephony.SMS_RECEIVED";
    private ContentResolver resolver;
    public static final Uri SMS_URI =
            Uri.parse("content://sms");

    public PhoneVerifier(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        resolver = this.context.getContentResolver();
        // new Handler() binds to the constructing thread's Looper, so this object must be built on
        // a thread that has one.
        smsObserver = new SmsObserver(this, new Handler());
        resolver.registerContentObserver(SMS_URI, true, smsObserver);
        smsReceiver = new SmsReceiver(this);
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(SMS_RECEIVED_ACTION);
        receiverFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(smsReceiver, receiverFilter);
    }

    /**
     * Marks the login as passed and saves the hashed number through TokenStore. It then cancels
     * the pending timeout message and sends the result message, so after success the handler gets
     * the result rather than the timeout.
     */
    final void onVerifySuccess() {
        TokenStore.setNumberVerifyPass(true);
        TokenStore.saveNumber(context, phoneNumber);
        ActionUtils.logEventWithCode("SignInSuccess", TokenStore.getLoginNumber());
        handler.removeMessages(LoginActivity.MSG_VERIFY_TIMEOUT);
        handler.sendEmptyMessage(LoginActivity.MSG_VERIFY_RESULT);
    }

    /**
     * Returns received (type 1) rows, newest first, with columns in PROJECTION order: address,
     * body, date, _id, type.
     */
    final Cursor querySms() {
        return resolver.query(SMS_URI, PROJECTION, "type in (1) AND _id >0", null, "_id DESC");
    }

    /**
     * Keeps only characters that pass Character.isDigit, so "+1 555-0100" gives "15550100". Null
     * or empty input is returned as is.
     */
    static String digitsOnly(String number) {
        if (!TextUtils.isEmpty(number)) {
            int size = number.length();
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < size; i++) {
                char ch = number.charAt(i);
                if (Character.isDigit(ch)) {
                    result.append(ch);
                }
            }
            return result.toString();
        }
        else {
            return number;
        }
    }

    /**
     * The receiver reference is cleared so that a second call skips unregistering it. The observer
     * is unregistered on every call.
     */
    public void cancel() {
        if (smsObserver != null) {
            resolver.unregisterContentObserver(smsObserver);
        }
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    public void sendActivationSms(String phoneNumber) {
        // nextInt(100000000) yields 0 to 99999999 with no zero padding, so the code can be one to
        // eight digits long.
        activeCode = String.valueOf((new SecureRandom()).nextInt(100000000));
        this.phoneNumber = phoneNumber;
        String content = context.getResources().getString(R.string.pc_verify_phone_number_send_sms_content, activeCode);
        SmsManager sm = SmsManager.getDefault();
        sm.sendTextMessage(this.phoneNumber, null, content, null, null);
        if (AppConfig.debugMode) Log.i("secret", "active_code == " + content);
        handler.sendEmptyMessage(LoginActivity.MSG_SEND_CODE);
    }

    /**
     * Runs the same success steps as onVerifySuccess for a number the caller supplies, without
     * touching the verified flag.
     */
    public void onNumberVerified(String phoneNumber) {
        TokenStore.setNumberVerifyPass(true);
        TokenStore.saveNumber(context, phoneNumber);
        ActionUtils.logEventWithCode("SignInSuccess", TokenStore.getLoginNumber());
        handler.removeMessages(LoginActivity.MSG_VERIFY_TIMEOUT);
        handler.sendEmptyMessage(LoginActivity.MSG_VERIFY_RESULT);
   }
}
