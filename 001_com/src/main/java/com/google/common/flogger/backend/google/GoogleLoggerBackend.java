/*
 * Supplies a singleton factory whose create method builds one backend per logging class name. Each
 * backend turns LogData into a GoogleLogRecord that carries the platform's injected metadata and
 * takes its thrown cause from the LOG_CAUSE metadata key, then passes it to the inherited log
 * method with the forced flag. Errors raised while logging become SimpleLogRecord error records
 * that follow the same path. Once ShutdownChecker reports shutdown, every record is also handed to
 * GoogleLoggerShutdownHandler's fallback, which goes to a registered handler or to stderr. All
 * records share one message formatter, held by the singleton.
 */
package com.google.common.flogger.backend.google;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.flogger.LogContext;
import com.google.common.flogger.backend.LogData;
import com.google.common.flogger.backend.LogMessageFormatter;
import com.google.common.flogger.backend.LoggerBackend;
import com.google.common.flogger.backend.Metadata;
import com.google.common.flogger.backend.Platform;
import com.google.common.flogger.backend.system.AbstractBackend;
import com.google.common.flogger.backend.system.AbstractLogRecord;
import com.google.common.flogger.backend.system.BackendFactory;
import com.google.common.flogger.backend.system.SimpleLogRecord;

/** Logger backend factory for the Google back-end. */
public final class GoogleLoggerBackend extends BackendFactory {

  private static final GoogleLoggerBackend INSTANCE = new GoogleLoggerBackend();

  /** Returns the singleton backend factory. */
  public static BackendFactory getInstance() {
    return INSTANCE;
  }

  private static LogMessageFormatter getFormatter() {
    return INSTANCE.formatter;
  }

  /**
   * Because INSTANCE is the only instance, the template property is read once, when this class
   * initializes, and later changes to the property have no effect.
   */
  private final LogMessageFormatter formatter =
      SimpleCustomFormatter.fromTemplateString(System.getProperty("google.debug_logs.format_template"));

  private GoogleLoggerBackend() {}

  @Override
  public LoggerBackend create(String className) {
    return new BackendImpl(className);
  }

  @Override
  public String toString() {
    return "Google logger backend factory";
  }

  /** Backend implementation for Google logging */
  private static final class BackendImpl extends AbstractBackend {

    private BackendImpl(String className) {
      super(className);
    }

    @Override
    public void log(LogData logData) {
      AbstractLogRecord logRecord =
          new GoogleLoggerBackend.GoogleLogRecord(logData, Platform.getInjectedMetadata());
      log(logRecord, logData.wasForced());

      // The normal log call runs first, so during shutdown a record is sent both through the usual
      // path and to the fallback.
      if (ShutdownChecker.isInSystemShutdown()) {
        GoogleLoggerShutdownHandler.shutdownFallbackLog(logRecord);
      }
    }

    @Override
    public void handleError(RuntimeException error, LogData badData) {
      AbstractLogRecord logRecord =
          SimpleLogRecord.error(error, badData, Platform.getInjectedMetadata());

      log(logRecord, badData.wasForced());

      if (ShutdownChecker.isInSystemShutdown()) {
        GoogleLoggerShutdownHandler.shutdownFallbackLog(logRecord);
      }
    }
  }

  @VisibleForTesting
  static final class GoogleLogRecord extends AbstractLogRecord {
    GoogleLogRecord(LogData logData, Metadata metadata) {
      super(logData, metadata);
      // Set here so the cause stays with the record wherever it is published, including in the
      // shutdown fallback.
      setThrown(logData.getMetadata().findValue(LogContext.Key.LOG_CAUSE));
      // Produce the message eagerly when the record is created.
      @SuppressWarnings("unused")
      String unused = getMessage();
    }

    @Override
    protected LogMessageFormatter getLogMessageFormatter() {
      // Routes through the singleton, so every record uses the same template-driven formatter.
      return getFormatter();
    }
  }
}
