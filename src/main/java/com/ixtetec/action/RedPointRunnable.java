package com.ixtetec.action;

import com.ixtetec.exception.LogUtil;
import com.ixtetec.secret.utils.TokenStore;

final class RedPointRunnable implements Runnable {
	final String text;

	RedPointRunnable(String text) {
		this.text = text;
	}

	@Override
	public void run() {
		try {
			LogUtil.logDebug("SetRedPoint:" + text);

			// Any value other than "0" turns the red point on. A null text throws and is swallowed
			// below, leaving the red point unchanged.
			if (!text.equals("0")) {
				TokenStore.setRedPoint(true);
				if (ActionUtils.listeners != null) {
					ActionUtils.listeners.notifyChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
