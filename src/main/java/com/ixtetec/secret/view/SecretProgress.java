/*
 * A loading indicator built from the secret_progress layout. While loading it shows a progress bar
 * and a percentage text. On error it swaps to a failure icon and message, and on success it hides
 * itself. startProgress resets the display to 0%, and setError wires the failure icon to the given
 * download action.
 */
package com.ixtetec.secret.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtetec.action.FileDownloadAction;
import com.ixtetec.secret.R;

public class SecretProgress extends LinearLayout {

	private ImageView loadFail;
	private TextView errorText;
	private ProgressBar loadingPicture;

	public SecretProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.secret_progress, this);
		loadingPicture = (ProgressBar) findViewById(R.id.progressBar);
		loadFail = (ImageView) findViewById(R.id.loadingFail);
		errorText = (TextView) findViewById(R.id.error_text);
	}

	/**
	 * The value is clamped to 0..100 before display, so 150 shows as "100%" and -5 as "0%".
	 */
	public void setProgress(int progress) {
		if (progress < 0){
			progress = 0;
		}
		if (progress > 100){
			progress = 100;
		}
		errorText.setText(progress + "%");
	}

	public void startProgress() {
		loadingPicture.setVisibility(View.VISIBLE);
		loadFail.setVisibility(View.GONE);
		setProgress(0);
	}

	public void setError(FileDownloadAction task) {
		loadingPicture.setVisibility(View.GONE);
		loadFail.setVisibility(View.VISIBLE);
		errorText.setText(R.string.secret_picture_load_fail);
		// Each call replaces the icon's click listener, so a tap always acts on the most recent
		// task passed in.
		loadFail.setOnClickListener(new StartProgressClickListener(this, task));
	}

	public void success() {
		this.setVisibility(View.GONE);
	}
}
