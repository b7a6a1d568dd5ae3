/*
 * Handler that applies PreviewImageCallback's outcomes on its looper's thread: 1001 shows the
 * decoded bitmap, while 1002 and 1003 both show the too-large toast and finish the activity.
 */
package com.ixtetec.secret;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.ixtetec.exception.LogUtil;

class PreviewHandler extends Handler {

	final PreviewActivity activity;

	PreviewHandler(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001: // bitmap decoded, scale the preview to the screen width
			// A null bitmap skips the sizing step, leaving the preview unchanged.
			if (activity.bitmap != null) {
				// Dividing by a double keeps the fraction: a screen width of 1080 and a 720x960
				// bitmap give 1.5, so the view height becomes 1440 and the aspect ratio is kept.
				double val = activity.screenWidth / (double) activity.bitmap.getWidth();
				activity.previewImage.getLayoutParams().height = (int) (activity.bitmap.getHeight() * val);
				LogUtil.logDebug("bytes2kb mBitmap height = " + activity.previewImage.getLayoutParams().height);
				activity.previewImage.setImageBitmap(activity.bitmap);
			}
			break;
		case 1002:
			Toast.makeText(activity.context, R.string.secret_image_too_large,
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		case 1003:
			Toast.makeText(activity.context, R.string.secret_image_too_large,
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		default:
			break;
		}
	}

}
