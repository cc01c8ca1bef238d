package com.google.common.flogger.backend.google;

import com.google.common.flogger.backend.system.AbstractLogRecord;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** Wraps {@link Formatter} with an override to cope with value formatter parameters. */
public abstract class GoogleFormatterAdapter extends Formatter {
  @Override
  public String formatMessage(LogRecord record) {
    // An AbstractLogRecord already holds its formatted message, so the base class formatting is
    // skipped for it.
    if (record instanceof AbstractLogRecord) {
      return ((AbstractLogRecord) record).getFormattedMessage();
    }
    return super.formatMessage(record);
  }

  /** Allow subclasses to use the formatted message directly in the format template. */
  public final void appendFormattedMessage(LogRecord record, StringBuilder buffer) {
    // Appends straight into the buffer for our records rather than building a separate message
    // string.
    if (record instanceof AbstractLogRecord) {
      ((AbstractLogRecord) record).appendFormattedMessageTo(buffer);
    } else {
      // Use formatMessage() to ensure localization bundles lookup is properly applied.
      buffer.append(super.formatMessage(record));
    }
  }
}
