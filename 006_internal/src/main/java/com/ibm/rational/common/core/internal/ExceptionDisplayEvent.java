/*
 * Immutable value carrying an exception, the title and message to show for it, and whether it
 * counts as an error; each getter returns what the constructor received.
 */
package com.ibm.rational.common.core.internal;

/**
 * ExceptionDisplayEvent
 * An exception with the title and message to show the user for it.
 *
 */
public class ExceptionDisplayEvent {

	private Throwable throwable_;
	private String title_;
	private String message_;
	private boolean error_;

	public ExceptionDisplayEvent(Throwable throwable, String title,
			String message, boolean error) {
		throwable_ = throwable;
		title_ = title;
		message_ = message;
		error_ = error;
	}

	public Throwable getThrowable() {
		return throwable_;
	}

	public String getTitle() {
		return title_;
	}

	public String getMessage() {
		return message_;
	}

	public boolean isError() {
		return error_;
	}
}
