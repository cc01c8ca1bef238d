package com.ibm.rational.common.core.internal;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

public class CommonExceptionHandler {

	public CommonExceptionHandler() {
		super();
	}

	/**
	 * Centralized exception handling mechanism.
	 * Determines based on exception type how to respond.In general, we will
	 * log the exception and provide some level of feedback to the user.
	 * @param t
	 */
	public void handleException(Throwable t) {
		if (t instanceof IOException) {
			handleIOException(t);
		} else {
			handleOtherException(t);
		}
	}

	/**
	 * Try to handle IOExceptions to provide better error messages.
	 * @param t
	 */
	protected void handleIOException(Throwable t) {
		// Try to be more specific by handling subclasses of IOExceptions.
		if (t instanceof UnknownHostException) {
			handleUnknownHostException(t);
		} else if (t instanceof ConnectException) {
			handleConnectException(t);
		} else {
			// Notify using the Display Notifier.
			Logger.logError(t);
			String title = Messages.getString("CommonExceptionHandler.ioError");
			// Context specific messages can be added with newline inbetween
			String message = Messages
					.getString("CommonExceptionHandler.ioError.message1")
					+ "\n"
					+ Messages
							.getString("CommonExceptionHandler.ioError.message2");
			ExceptionDisplayEvent evt = new ExceptionDisplayEvent(t, title,
					message, true);
			fireExceptionDisplay(evt);
		}

	}

	protected void handleUnknownHostException(Throwable t) {
		// Notify using Display Notifier.
		String title = Messages
				.getString("CommonExceptionHandler.unknownHostException");
		String message = Messages
				.getString("CommonExceptionHandler.unknownHostException.message");
		ExceptionDisplayEvent evt = new ExceptionDisplayEvent(t, title,
				message, true);
		fireExceptionDisplay(evt);
	}

	protected void handleConnectException(Throwable t) {
		// Notify using Display Notifier.
		String title = Messages
				.getString("CommonExceptionHandler.connectException.title");
		String message = Messages
				.getString("CommonExceptionHandler.connectException.message");
		ExceptionDisplayEvent evt = new ExceptionDisplayEvent(t, title,
				message, true);
		fireExceptionDisplay(evt);
	}

	protected void handleOtherException(Throwable t) {
		Logger.logError(t);
		// Notify using Display Notifier
		String title = Messages
				.getString("CommonExceptionHandler.otherException");
		// Add context specific messages with newlines
		String message = Messages
				.getString("CommonExceptionHandler.otherException.message");
		ExceptionDisplayEvent evt = new ExceptionDisplayEvent(t, title,
				message, true);
		fireExceptionDisplay(evt);
	}
	

	protected void fireExceptionDisplay(ExceptionDisplayEvent evt) {
		ExceptionDisplayNotifier.getInstance().setEvent(evt);
		ExceptionDisplayNotifier.getInstance().notifyListeners();
	}
}
