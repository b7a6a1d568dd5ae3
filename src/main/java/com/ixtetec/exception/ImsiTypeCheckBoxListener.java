package com.ixtetec.exception;

import android.view.View;
import android.widget.CheckBox;

class ImsiTypeCheckBoxListener implements View.OnClickListener {
    final ChangeIM activity;

    ImsiTypeCheckBoxListener(ChangeIM changeIm) {
		this.activity = changeIm;
	}

	@Override
	public void onClick(View view) {
	    if (!((CheckBox) view).isChecked()) {
			this.activity.randomImsiTail = true;
			return;
		}
		this.activity.randomImsiTail = false;
		return;
	}
}
