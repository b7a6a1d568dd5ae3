package com.ixtetec.action;

/**
 * Starts work through onStart and manages ActionListener registrations.
 */
public interface ActionCallback {

	public void onStart();

	public void addListener(ActionListener listener);

	public void removeListener(ActionListener listener);

}
