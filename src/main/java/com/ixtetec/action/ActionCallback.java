package com.ixtetec.action;

/**
 * Starts work through onStart and manages RedPointListener registrations.
 */
public interface ActionCallback {

	public void onStart();

	public void addListener(RedPointListener listener);

	public void removeListener(RedPointListener listener);

}
