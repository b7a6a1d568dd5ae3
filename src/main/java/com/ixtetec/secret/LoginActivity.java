/*
 * Phone-number login screen. onCreate sets up analytics, a PhoneVerifier bound to the handler, the
 * action bar with a confirm button and the number field, and fills the field from the SIM when a
 * number is available. A number equal to the SIM one sends the activation SMS at once; any other
 * number passes a character check and a confirmation dialog first. Success broadcasts
 * LOGIN_FINISHED and finishes with RESULT_OK. The screen also finishes itself in onStop.
 */
package com.ixtetec.secret;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.AppConfig;
import com.ixtetec.flurry.TrackedActivity;
import com.ixtetec.secret.utils.PhoneNumberNormalizer;
import com.ixtetec.secret.utils.PhoneVerifier;
import com.ixtetec.secret.view.actionbar.ActionBar;
import com.google.android.gms.analytics.GoogleAnalytics;

public class LoginActivity extends TrackedActivity implements TextWatcher {
    public static final int MSG_SEND_CODE = 111;
    public static final int MSG_VERIFY_TIMEOUT = 222;
    public static final int MSG_VERIFY_RESULT = 333;
    private static final int LOGIN_STEP = 1;
    static final int TIMEOUT_MS = 60000;
	/**
	 * Static: it holds the confirm button of the most recently created instance, and
	 * afterTextChanged updates that one.
	 */
	private static TextView confirmButton;
    private ActionBar actionBar;
    private ImageView clearButton;
    /**
     * Number read from the SIM in onCreate, or null when none was reported.
     */
    private String originalPhoneNumber = null;
    private ProgressDialog progressDialog;
    InputMethodManager inputMethodManager = null;
    EditText phoneNumberField;
    PhoneVerifier verifier = null;
    @SuppressLint("HandlerLeak")
    Handler handler = new LoginHandler(this);
    private View.OnClickListener confirmClickListener = new LoginVerifyClickListener(this);

    /**
     * A new non-cancelable dialog is built on each call. Its dismiss listener also fires when
     * onVerifySuccess, onVerifyFailed or onStop dismiss it.
     */
    final void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.pc_verify_phone_number_verifying));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setOnDismissListener(new LoginDismissListener(this));
        progressDialog.show();
    }

    /**
     * Trims the field, then compares it with the SIM number ignoring case. A match sends the SMS
     * with no prompt. Otherwise the text must come back unchanged from keepDigitsAndPlus: if it
     * does, a confirm dialog hands it to LoginSendConfirmListener; if not, only a warning is
     * shown. Each dialog is also logged as an event.
     */
    final void confirmPhoneNumber() {
        final String phoneNumber = phoneNumberField.getText().toString()
                .trim();

        if (!TextUtils.isEmpty(originalPhoneNumber) && originalPhoneNumber.equalsIgnoreCase(phoneNumber)) {
            verifier.sendActivationSms(phoneNumber);
        } else {
            if (!phoneNumber.equalsIgnoreCase(PhoneNumberNormalizer
                    .keepDigitsAndPlus(phoneNumber))) {
                new AlertDialog.Builder(this)
                        .setMessage(
                                R.string.pc_verify_phone_number_illegal_number)
                        .setTitle(
                                R.string.pc_verify_phone_number_send_sms_warning_title)
                        .setPositiveButton(
                                R.string.pc_verify_phone_number_send_sms_alert_confirm,
                                null).create().show();
                ActionUtils.logEventWithFrom("ShowOnlyDigitsWarning", null);
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(
                                R.string.pc_verify_phone_number_send_sms_alert)
                        .setTitle(
                                R.string.pc_verify_phone_number_send_sms_alert_title)
                        .setPositiveButton(
                                R.string.pc_verify_phone_number_send_sms_alert_confirm,
                                new LoginSendConfirmListener(LoginActivity.this, phoneNumber))
                        .setNegativeButton(
                                R.string.pc_verify_phone_number_send_sms_alert_cancel,
                                new LoginCancelClickListener(this)).create().show();
                ActionUtils.logEventWithFrom("ShowSentMessageTip", null);
            }
        }
    }

    /**
     * The result is set before finish so the caller receives RESULT_OK.
     */
    final void onVerifySuccess() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (verifier != null) {
            verifier.cancel();
        }

        if (AppConfig.debugMode) {
            Log.i("secret",
                    "phone number verified, transfer to LIST immediately");
        }

        this.setResult(RESULT_OK);
        Intent intent = new Intent();
        intent.setAction(ContactsMonitorService.ACTION_LOGIN_FINISHED);
        LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);
        finish();
    }

    /**
     * Reports the failure only; the verifier is not cancelled here and the activity stays open.
     */
    final void onVerifyFailed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        ActionUtils.logEventWithFrom("AuthenticationFail", null);

        new AlertDialog.Builder(this)
                .setMessage(R.string.pc_verify_phone_number_failed)
                .setTitle(
                        R.string.pc_verify_phone_number_send_sms_warning_title)
                .setPositiveButton(
                        R.string.pc_verify_phone_number_send_sms_alert_confirm,
                        null).create().show();
    }

    /**
     * Whitespace-only input counts as empty, because the text is trimmed first.
     */
    final boolean isPhoneNumberEmpty() {
        String number = phoneNumberField.getText().toString().trim();
        boolean isEmpty = false;

        if (TextUtils.isEmpty(number)) {
            Toast.makeText(LoginActivity.this, R.string.login_empty_number,
                    Toast.LENGTH_LONG).show();
            isEmpty = true;
        }

        return isEmpty;
    }
    
    /**
     * Empty or whitespace-only text disables and dims confirm and hides the clear button; any
     * other text enables confirm and shows the clear button.
     */
    public void afterTextChanged(Editable s) {
        String str = phoneNumberField.getText().toString().trim();
        
    
        if(TextUtils.isEmpty(str)){
        	confirmButton.setEnabled(false);
        	confirmButton.setTextColor(Color.parseColor("#44ffffff"));
        	//如果为空时候，让清除按扭消失吧
        	clearButton.setVisibility(View.INVISIBLE);          
            phoneNumberField.setTextColor(Color.parseColor("#999999")); 
        }else{
        	confirmButton.setEnabled(true);
        	confirmButton.setTextColor(Color.parseColor("#ffffff")); 
            //如果不为空时候，让清除按扭显示吧
            clearButton.setVisibility(View.VISIBLE);
            phoneNumberField.setTextColor(Color.parseColor("#ffffff"));
        }
        
    }

    /**
     * Required by TextWatcher; only afterTextChanged does work.
     */
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTracker must run before trackScreen, which reads the tracker field.
        tracker = this.initTracker();
        trackScreen("WelcomeActivity");
        ActionUtils.logEventWithFrom("ShowLoginPageNew", null);
        
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        verifier = new PhoneVerifier(this, handler);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  

        setContentView(R.layout.verify_phone_number);

        this.actionBar = getCustomActionBar();
        actionBar.setStyle(R.color.action_bar_dark_bg_title,
                R.drawable.action_bar_bg);
        actionBar.setTitle(R.string.login_required);
        actionBar.setDisplayBack(true);
        

        confirmButton = actionBar.getTextButton();
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);  
        confirmButton.setTextColor(Color.parseColor("#44ffffff"));
        confirmButton.setText(R.string.login_confirm);
        confirmButton.setOnClickListener(confirmClickListener);
       

        actionBar.show();

        phoneNumberField = (EditText) findViewById(R.id.currentPhoneNumber);

        phoneNumberField.addTextChangedListener(this);

        // 监听软键盘的下一步
        phoneNumberField
                .setOnEditorActionListener(new LoginEditorActionListener(this));
        clearButton = (ImageView) findViewById(R.id.delete_number);
        clearButton.setOnClickListener(new LoginClearListener(this));

        // try to read phone number from system.
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);        
        // Can be null or empty when the SIM does not store its number; then the field stays empty
        // and originalPhoneNumber stays null.
        String simNumber = tm.getLine1Number();
        
        if (!TextUtils.isEmpty(simNumber)) {
            // The text listener is already attached, so this runs afterTextChanged, which enables
            // confirm and shows the clear button.
            phoneNumberField.setText(simNumber);
            originalPhoneNumber = simNumber;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        
        // The timeout message is removed only when a verification dialog was showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            handler.removeMessages(MSG_VERIFY_TIMEOUT);
        }

        if (verifier != null) {
            verifier.cancel();
        }

        // Finishing here means the screen does not survive going to the background.
        finish();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
