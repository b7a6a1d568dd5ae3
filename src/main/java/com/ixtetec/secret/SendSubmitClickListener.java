package com.ixtetec.secret;

import android.view.View;

class SendSubmitClickListener implements View.OnClickListener {
    final SendSecretActivity activity;
    
    SendSubmitClickListener(SendSecretActivity activity) {
        super();
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
        // in edit mode with no picture chosen, switch to template mode instead of sending
        if(activity.mode == 1 && activity.picturePickerFragment.isEmpty()) {
        	activity.hideKeyboard();
        	// mode becomes MODE_TEMPLATE first, so the next click skips this branch and sends. The typed text
        	// carries over into the template.
        	activity.mode = SendSecretActivity.MODE_TEMPLATE;
        	activity.editPart.setVisibility(View.GONE);
        	activity.templateView.setVisibility(View.VISIBLE);
        	// The container and the fragment's own view are both switched, for the template and
        	// for the picture picker alike.
        	activity.templateFragment.getView().setVisibility(View.VISIBLE);
        	activity.templateFragment.setText(activity.editText.getText().toString());
        	activity.picturePicker.setVisibility(View.GONE);
        	activity.picturePickerFragment.getView().setVisibility(View.GONE);
        	activity.nextButton.setText(R.string.send_secret_button);
            activity.getCustomActionBar().setTitle(R.string.send_secret_change_bg);
        }
        else {
            activity.sendSecret();
        }
	}

}
