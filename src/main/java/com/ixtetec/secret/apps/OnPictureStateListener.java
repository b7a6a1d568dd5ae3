/*
 * Callback telling the hosting activity whether a picture is shown.
 */
package com.ixtetec.secret.apps;

public interface OnPictureStateListener {

	void setPictureShown(boolean b);

}
