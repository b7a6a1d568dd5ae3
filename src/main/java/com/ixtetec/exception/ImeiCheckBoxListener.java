package com.ixtetec.exception;

import android.view.View;
import android.widget.CheckBox;

class ImeiCheckBoxListener implements View.OnClickListener {
    final ChangeIM activity;

    ImeiCheckBoxListener(ChangeIM changeIm) {
		this.activity = changeIm;
	}

	@Override
	public void onClick(View view) {
	    if (!((CheckBox) view).isChecked()) {
			this.activity.isFixedIMSI = true;
			return;
		}
		this.activity.isFixedIMSI = false;
		return;
	}
}
