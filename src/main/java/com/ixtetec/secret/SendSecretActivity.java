/*
 * Lets the user compose and send a secret, either as free text on a fixed beige background with an
 * optional picture, or in template mode as text on a background chosen in the template fragment.
 * Text edits keep the next button enabled only while the text is non-blank and cap the editor at
 * ten lines. sendSecret collects text, colour and picture, shows a progress dialog and runs
 * SendSecretCallback through ActionUtils; onSendResult then either returns RESULT_SENT and
 * finishes or shows a failure toast. Back leaves template mode first, then asks for confirmation
 * when unsent text or a picture is present.
 */
package com.ixtetec.secret;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.action.ActionUtils;
import com.ixtetec.flurry.TrackedActivity;
import com.ixtetec.secret.apps.BackgroundTextFragment;
import com.ixtetec.secret.apps.OnPictureStateListener;
import com.ixtetec.secret.apps.PicturePickerFragment;
import com.ixtetec.secret.language.ColorPalette;
import com.ixtetec.secret.language.TextSizeUtil;
import com.ixtetec.secret.view.BoundsListener;
import com.ixtetec.secret.view.ResizeLayout;

public class SendSecretActivity extends TrackedActivity implements TextWatcher,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener, OnPictureStateListener,BoundsListener {

    /**
     * Bundle key for the editor text across recreation.
     */
    private final static String KEY_TEXT = "KEY_TEXT";

    private ProgressDialog progressDialog;
    private Dialog cancelDialog;

    /**
     * Value of mode for template editing; mode 1 is the plain editor with the picture picker.
     */
    static final int MODE_TEMPLATE = 2;
    /**
     * Result code set after a successful send; SecretListActivity checks for it to switch to the
     * friend tab and reload.
     */
    static final int RESULT_SENT = 1;

    int mode = 1;
    TextView nextButton;
    private ResizeLayout resizeLayout;
    View editPart;
    EditText editText;
    View templateView;
    View picturePicker;
    /**
     * Start offset of the latest edit, recorded in beforeTextChanged so afterTextChanged can
     * remove text that pushed the editor past its line limit.
     */
    private int changeStart;

    BackgroundTextFragment templateFragment;
    PicturePickerFragment picturePickerFragment;

    /**
     * Starts in mode 1 with the next button disabled until non-blank text is typed. On a fresh
     * start the two fragments are created and committed into their containers; after recreation
     * the fragment manager already holds them, so they are looked up by container id rather than
     * added twice.
     */
    private void initViews(Bundle savedInstanceState){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.send_secret);

        getCustomActionBar()
                .setDisplayBack(true)
                .setCustomBackListener(new SendBackListener(this))
                .setTitle(R.string.send_secret_title)
                .show();

        nextButton = getCustomActionBar().getTextButton();
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setEnabled(false);
        nextButton.setText(R.string.send_secret_next);
        nextButton.setOnClickListener(new SendSubmitClickListener(this));

        resizeLayout = (ResizeLayout) findViewById(R.id.resizeLayout);
        resizeLayout.setOnResizeListener(this);
        editPart = findViewById(R.id.editPart);
        editPart.setVisibility(View.VISIBLE);
        editText = (EditText) findViewById(R.id.editText);
        editText.setMaxLines(10);
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        TextSizeUtil.fitTextSize(editText);
        editText.setBackgroundColor(ColorPalette.colorOf(ColorPalette.COLOR_BEIGE));
        editText.setTextColor(ColorPalette.textColorOf(ColorPalette.COLOR_BEIGE));
        editText.setHintTextColor(ColorPalette.tintOf(ColorPalette.COLOR_BEIGE));

        templateView = findViewById(R.id.templateView);
        picturePicker = findViewById(R.id.picturePicker);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            templateFragment = BackgroundTextFragment.newInstance();
            transaction.replace(R.id.templateView, templateFragment);
            picturePickerFragment = PicturePickerFragment.newInstance();
            transaction.replace(R.id.picturePicker, picturePickerFragment);
            transaction.commit();
        } else {
            templateFragment = (BackgroundTextFragment) getSupportFragmentManager().findFragmentById(R.id.templateView);
            picturePickerFragment = (PicturePickerFragment) getSupportFragmentManager().findFragmentById(R.id.picturePicker);
        }

        templateView.setVisibility(View.GONE);
        picturePicker.setVisibility(View.VISIBLE);
        mode = 1;
    }

    /**
     * Whitespace-only text counts as blank, e.g. a few spaces and a newline trim to empty.
     */
    private boolean isBlank(CharSequence text) {
        return TextUtils.isEmpty(text.toString().trim());
    }

    /**
     * The keyboard is hidden and the progress dialog shown before the request is queued. Picture
     * bytes and size come from the picker in both modes; only text and colour depend on mode, and
     * the plain editor always sends beige.
     */
    final void sendSecret() {
        hideKeyboard();
        showProgressDialog();
        String pictureSize = picturePickerFragment.getPictureSize();
        byte[] image = picturePickerFragment.getPictureBytes();
        String secretText;
        String colorHex;
        if (mode == MODE_TEMPLATE) {
            secretText = templateFragment.getText();
            colorHex = templateFragment.getBackgroundHex();
        } else {
            secretText = editText.getText().toString();
            colorHex = ColorPalette.COLOR_BEIGE;
        }

        ActionUtils.execute(new SendSecretCallback(this, secretText,
                colorHex, image, pictureSize));
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.sending_secret_dialog_message));
            dialog.setCancelable(false);
            progressDialog = dialog;
        }
        progressDialog.show();
    }

    /**
     * Built once and reused on later back presses; touches outside do not close it.
     */
    private void showCancelDialog() {
        if (cancelDialog == null) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(
                    R.string.cancel_edit_secret_dialog_message).setPositiveButton(
                    R.string.cancel_edit_secret_dialog_positive,
                    new FinishDialogListener(this)).setNegativeButton(
                    R.string.cancel_edit_secret_dialog_negative,
                    new EmptyDialogListener(this)).create();
            dialog.setCanceledOnTouchOutside(false);
            cancelDialog = dialog;
        }
        cancelDialog.show();
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * On SUCCESS the activity finishes with RESULT_SENT; on any other code it shows a toast and
     * stays open with the draft intact for another try.
     */
    void onSendResult(ActionResultCode resultCode) {
        dismissDialog(progressDialog);
        if (resultCode == ActionResultCode.SUCCESS) {
            setResult(RESULT_SENT);
            finish();
        } else {
            Toast.makeText(SendSecretActivity.this, R.string.send_secret_fail_toast,
                    Toast.LENGTH_LONG).show();
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    final void hideKeyboard() {
        try {
            editText.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The editor's window token, since no view may hold focus once it is cleared.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the press is consumed. From template mode it restores the plain editor,
     * the picker and the labels. Otherwise it prompts only when the editor holds non-blank text or
     * the picker holds picture bytes; with neither, false lets onBackPressed close the activity.
     */
    final boolean handleBackPressed() {
        if (mode == MODE_TEMPLATE) {
            mode = 1;
            editPart.setVisibility(View.VISIBLE);
            templateView.setVisibility(View.GONE);
            templateFragment.getView().setVisibility(View.GONE);
            picturePickerFragment.getView().setVisibility(View.VISIBLE);
            picturePicker.setVisibility(View.VISIBLE);
            nextButton.setText(R.string.send_secret_next);
            getCustomActionBar().setTitle(R.string.send_secret_title);
            return true;
        }

        if ((editText != null && !isBlank(editText.getText())) || (picturePickerFragment != null && picturePickerFragment.getPictureBytes() != null)) {
            showCancelDialog();
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBoundsChanged(int oldWidth, int oldHeight, int newWidth,
                                int newHeight) {

        // When the layout grows, the preview hides only if 70% of the new height still exceeds the
        // old height: 500 to 800 gives 560, so it hides, while 500 to 600 gives 420 and nothing
        // changes.
        if (newHeight > oldHeight) {
            double height = newHeight * 0.7;
            if (height > oldHeight) {
                picturePickerFragment.hidePreview();
            }
        } else if (editText.getHeight() < oldHeight) {
            editText.clearFocus();
            picturePickerFragment.showPreview();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // If the edit pushed the text past ten lines, the span from the edit's start to the cursor
        // is removed, undoing the insertion; e.g. a paste at offset 40 ending with the cursor at
        // 52 removes offsets 40 to 51.
        if (editText.getLineCount() > 10) {
            editable.delete(changeStart, editText.getSelectionEnd());
        }

        // The next button follows the text alone: blank text disables it.
        nextButton.setEnabled(!isBlank(editable));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        changeStart = start;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed and dropped before the activity is torn down.
        dismissDialog(progressDialog);
        dismissDialog(cancelDialog);
        progressDialog = null;
        cancelDialog = null;
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The hint is cleared while the editor has focus and the keyboard is forced open; the hint
        // returns when focus leaves.
        if (hasFocus) {
            editText.setHint("");
            showKeyboard();
        } else {
            editText.setHint(R.string.send_secret_empty_hint);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object object = parent.getItemAtPosition(position);
        // Only string items change the background, and only in template mode; other clicks are
        // ignored.
        if (object instanceof String && mode == MODE_TEMPLATE) {
            templateFragment.setBackgroundHex((String) object);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        String text = savedInstanceState.getString(KEY_TEXT);
        // The text watcher is already attached, so setting the text also restores the next
        // button's enabled state.
        editText.setText(text);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TEXT, editText.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The keyboard is hidden whenever the activity stops.
        hideKeyboard();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void setPictureShown(boolean shown) {
        // The label reads as send while a picture is shown and as next otherwise.
        nextButton.setText(shown ? R.string.send_secret_button : R.string.send_secret_next);
    }
}
