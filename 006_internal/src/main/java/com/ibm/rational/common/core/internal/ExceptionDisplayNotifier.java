package com.ibm.rational.common.core.internal;

import com.ibm.rational.common.core.internal.event.Notifier;

import java.util.EventListener;

/**
 * ExceptionDisplayNotifier
 * Notifier that notifies listeners of IExceptionDisplayListener type.
 * This notifier holds onto the most recently set ExceptionDisplayEvent so
 * that listeners can take advantage of late registration.
 *
 */
public class ExceptionDisplayNotifier extends Notifier {

	// Singleton
	private static ExceptionDisplayNotifier instance_;

	public static ExceptionDisplayNotifier getInstance() {
		if (instance_ == null)
			instance_ = new ExceptionDisplayNotifier();

		return instance_;
	}

	/**
	 * private ctor for singleton pattern
	 */
	private ExceptionDisplayNotifier() {
	}

	/**
	 * Called by Notifier when we are told to notify listeners of event.
	 */
	protected void notifyListener(EventListener listener) {
		((IExceptionDisplayListener) listener).displayEvent(getEvent());
	}

	/**
	 * Current event to be delivered to interested listeners
	 */
	private ExceptionDisplayEvent event_;

	/**
	 * Returns current event
	 * 
	 * @return ExceptionDisplayEvent 
	 */
	protected ExceptionDisplayEvent getEvent() {
		return event_;
	}

	/**
	 * Sets current event
	 * 
	 * @param evt Event
	 */
	public void setEvent(ExceptionDisplayEvent evt) {
		event_ = evt;
	}
}
