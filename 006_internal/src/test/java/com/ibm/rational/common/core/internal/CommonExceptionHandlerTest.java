/*
 * Registers a collecting listener on the shared ExceptionDisplayNotifier and checks that a
 * plug-in's exception handler sends one event per exception, passing the exception through
 * unchanged and titling it by its type.
 */
package com.ibm.rational.common.core.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommonExceptionHandlerTest {

	@Test
	void eachExceptionKindReachesTheListenerWithItsOwnTitle() {
		List<ExceptionDisplayEvent> seen = new ArrayList<>();
		IExceptionDisplayListener listener = seen::add;
		ExceptionDisplayNotifier.getInstance().addListener(listener);
		try {
			CommonExceptionHandler handler = new CommonCorePlugin().getExceptionHandler();
			FileNotFoundException io = new FileNotFoundException("settings.xml");
			handler.handleException(io);
			handler.handleException(new UnknownHostException("nohost"));
			handler.handleException(new ConnectException("refused"));
			handler.handleException(new IllegalStateException("boom"));

			assertSame(io, seen.get(0).getThrowable());
			assertEquals("An error occurred while reading or writing data.\nSee the error log for details.",
					seen.get(0).getMessage());
			// UnknownHostException and ConnectException are IOExceptions, yet each keeps its own
			// title; anything else gets "Error".
			assertEquals(List.of("I/O Error", "Unknown Host", "Connection Error", "Error"),
					seen.stream().map(ExceptionDisplayEvent::getTitle).toList());
		} finally {
			// The notifier is a singleton shared with other tests, so the listener is removed even
			// when an assertion fails.
			ExceptionDisplayNotifier.getInstance().removeListener(listener);
		}
	}
}
