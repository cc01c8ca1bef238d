/*
 * Base for event notifiers: listeners are kept in registration order, and notifyListeners hands
 * each one to the subclass's notifyListener, which decides what the listener receives.
 */
package com.ibm.rational.common.core.internal.event;

import java.util.EventListener;
import java.util.List;
import java.util.Vector;

/**
 * Notifier
 * Keeps a list of listeners and tells each of them about an event; subclasses
 * decide how one listener is told.
 *
 */
public abstract class Notifier {

	private List listeners_ = new Vector();

	public void addListener(EventListener listener) {
		listeners_.add(listener);
	}

	public void removeListener(EventListener listener) {
		listeners_.remove(listener);
	}

	/**
	 * Notifies every registered listener, in the order they were added.
	 */
	public void notifyListeners() {
		// Works on a copy, so a listener added or removed during notification takes effect only
		// from the next round.
		Object[] listeners = listeners_.toArray();
		for (int i = 0; i < listeners.length; i++) {
			notifyListener((EventListener) listeners[i]);
		}
	}

	protected abstract void notifyListener(EventListener listener);
}
