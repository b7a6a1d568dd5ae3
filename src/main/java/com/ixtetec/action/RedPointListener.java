package com.ixtetec.action;

/**
 * Notified through ListenerRegistry whenever a notice turns the red point on.
 */
public interface RedPointListener {
	public void onChanged();
}
