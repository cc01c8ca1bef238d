package com.google.common.flogger.backend.google;

import com.google.common.flogger.backend.LogData;
import com.google.common.flogger.backend.system.AbstractLogRecord;

import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;

/**
 * Utility holder for a log handler used by the logging infrastructure during system shutdown. This
 * is provided by the platform layer to handle any non-user logging triggered during system
 * shutdown.
 */
public final class GoogleLoggerShutdownHandler {
  /**
   * Written and read without locking. Whether other threads see a new value depends only on call
   * ordering.
   */
  private static Handler shutdownLogHandler = null;

  /**
   * A log handler used by the logging implementation to do logging during system shutdown. This is
   * Google internal logging to record problems and issues in a way that can be handled
   * internally. It is NOT for user logging, during system shutdown.
   *
   * <p>This method is called to switch the global state of the logging system when we are in
   * system shutdown and we need to handle logging differently (the Log manager is about to reject
   * all calls thereafter).
   *
   * <p>This method does not synchronize with the logging infrastructure other than through the
   * ordering of operations.
   */
  public static void enterShutdownModeUsingHandler(Handler logHandler) {
    shutdownLogHandler = logHandler;
  }

  /**
   * If a shut-down handler is registered, pipes the specified record to the handler. Otherwise the
   * record is written directly to STDERR.
   *
   * <p>This occurs when in system shutdown, and uses a handler to bypass the log manager which may
   * have stopped accepting log records at this point. The log record contains all of the same
   * information as a normal log record and can be handled in the same way (i.e. the same formatter
   * would be applied by a shutdown handler if one is registered).
   */
  static void shutdownFallbackLog(AbstractLogRecord shutdownLogRecord) {
    // Publishing to the handler directly bypasses the log manager, which may be rejecting records
    // by now.
    if (shutdownLogHandler != null) {
      shutdownLogHandler.publish(shutdownLogRecord);
    } else {
      logToStderr(shutdownLogRecord);
    }
  }

  /**
   * Flushes the shutdown handler if present. This complements {@link #shutdownFallbackLog} and must
   * not be called in any other context.
   */
  public static void flush() {
    // Does nothing when no handler is registered, because stderr output is not buffered here.
    if (shutdownLogHandler != null) {
      shutdownLogHandler.flush();
    }
  }

  /** Logs the given message directly to STDERR ignoring any handlers/formatters. */
  private static void logToStderr(AbstractLogRecord shutdownLogRecord) {
    LogData speculativeLogData = shutdownLogRecord.getLogData();
    String levelName = speculativeLogData.getLevel().getName();

    // Prints, for example, "<yyMMdd> <HH:mm:ss.SSS>:I 1 [main] [Foo.bar:42] message" for an INFO
    // record from thread 1 "main".
    System.err.printf(
        "%1$ty%1$tm%1$td %1$tT.%1$tL:%2$s %3$s [%4$s] [%5$s.%6$s:%7$d] %8$s%n",
        TimeUnit.NANOSECONDS.toMillis(speculativeLogData.getTimestampNanos()),
        levelName.isEmpty() ? '?' : levelName.charAt(0),
        Thread.currentThread().getId(),
        Thread.currentThread().getName(),
        speculativeLogData.getLogSite().getClassName(),
        speculativeLogData.getLogSite().getMethodName(),
        speculativeLogData.getLogSite().getLineNumber(),
        shutdownLogRecord.getFormattedMessage());
  }

  private GoogleLoggerShutdownHandler() {
    // Not allowed.
  }
}
