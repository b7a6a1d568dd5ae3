/*
 * Load callback for the preview image: with null or empty data, status 1 posts 1002 and status 2
 * posts 1003, and any other status posts nothing; otherwise it converts the bytes with getBitmap
 * and posts 1001.
 */
package com.ixtetec.secret;

import android.net.Uri;
import com.ixtetec.action.ImageLoadAction;
import com.ixtetec.exception.LogUtil;

class PreviewImageCallback extends ImageLoadAction {

	final PreviewActivity activity;

	PreviewImageCallback(PreviewActivity activity, Uri imageUri) {
		super(imageUri);
		this.activity = activity;
	}

	/**
	 * Receives the loaded image bytes, or empty data together with a failure status (1 or 2).
	 */
	@Override
	public void onImageReady(byte[] data, int status) {
		if (data == null || data.length == 0) {
			if (status == 1) {
				activity.handler.sendEmptyMessage(1002);
			} else if (status == 2) {
				activity.handler.sendEmptyMessage(1003);
			}
		} else {
			LogUtil.logDebug("bytes2kb = "
					+ activity.bytes2kb(data.length));
			// The bitmap is stored before 1001 is sent because the handler reads this field when
			// it handles that message.
			activity.bitmap = activity.getBitmap(data);
			activity.handler.sendEmptyMessage(1001);
		}
	}

}
