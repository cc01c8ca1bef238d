/*
 * Callback handed each ExceptionDisplayEvent; the example prints it and the handler test collects
 * it.
 */
package com.ibm.rational.common.core.internal;

import java.util.EventListener;

/**
 * IExceptionDisplayListener
 * Listener that shows the user an exception handled by CommonExceptionHandler.
 *
 */
public interface IExceptionDisplayListener extends EventListener {

	public void displayEvent(ExceptionDisplayEvent event);
}
