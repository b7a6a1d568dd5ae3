package com.ixtetec.action;

import java.util.ArrayList;

public class ListenerRegistry {
	private ArrayList<RedPointListener> listeners = new ArrayList<RedPointListener>();

	private void notifyListeners() {

		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			listeners.get(i).onChanged();
		}

	}

	protected void notifyChanged() {
		this.notifyListeners();
	}

	public void add(RedPointListener listener) {
		// A listener is kept at most once, so notifyChanged calls it once.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void remove(RedPointListener listener) {

		// Null or unregistered listeners are ignored.
		if (null != listener) {
			int index = listeners.indexOf(listener);
			if (index >= 0) {
				this.listeners.remove(index);
			}

		}
	}

}
