/*
 * Menu entry with a fixed id, text and icon resource ids and a click listener, plus an enabled
 * flag that defaults to true. ActionBar reads the icon, listener and flag for its two slots;
 * ActionMenuAdapter reads the text and hides rows whose flag is false.
 */
package com.ixtetec.secret.view.actionbar;

import android.view.View;

/**
 * 动作菜单项
 * 
 */
public class ActionItem {
	private final int id;
	private boolean enabled = true;
	private final int textResId;
	private final int iconResId;
	private final View.OnClickListener listener;

	public ActionItem(int id, int textResId, int iconResId, View.OnClickListener l) {
		this.id = id;
		this.textResId = textResId;
		this.iconResId = iconResId;
		this.listener = l;
	}

	public int getId() {
		return id;
	}

	public ActionItem setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public int getTextResId() {
		return this.textResId;
	}

	public int getIconResId() {
		return this.iconResId;
	}

	public View.OnClickListener getListener() {
		return this.listener;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
