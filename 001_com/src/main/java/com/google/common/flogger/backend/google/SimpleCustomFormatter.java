/*
 * Builds a formatter from a template string: fromTemplateString falls back to the default
 * formatter for a null or empty template, and otherwise append walks the template once per log
 * call. Each recognised code appends one piece of the log data to the caller's buffer.
 */
package com.google.common.flogger.backend.google;

import com.google.common.flogger.backend.LogData;
import com.google.common.flogger.backend.LogMessageFormatter;
import com.google.common.flogger.backend.MetadataProcessor;
import com.google.common.flogger.backend.SimpleMessageFormatter;

import javax.annotation.Nullable;

/**
 * Log message formatters made from a template (the google.debug_logs.format_template property).
 * In the template, "%m" stands for the message with its context, "%c" for the logging class,
 * "%M" for the method, "%l" for the line and "%%" for a percent sign; other text is kept as it
 * is. Without a template, messages are formatted as Flogger's default formatter does.
 */
final class SimpleCustomFormatter extends LogMessageFormatter {
  private final String template;

  private SimpleCustomFormatter(String template) {
    this.template = template;
  }

  static LogMessageFormatter fromTemplateString(@Nullable String template) {
    return (template == null || template.isEmpty())
        ? SimpleMessageFormatter.getDefaultFormatter()
        : new SimpleCustomFormatter(template);
  }

  @Override
  public StringBuilder append(LogData logData, MetadataProcessor metadata, StringBuilder buffer) {
    for (int i = 0; i < template.length(); i++) {
      char c = template.charAt(i);
      // A '%' that ends the template has no code after it, so it is copied as it is: "50%" prints
      // "50%".
      if (c != '%' || i + 1 == template.length()) {
        buffer.append(c);
        continue;
      }
      // ++i consumes the code, so the loop's own i++ moves past it.
      char code = template.charAt(++i);
      switch (code) {
        case 'm':
          SimpleMessageFormatter.getDefaultFormatter().append(logData, metadata, buffer);
          break;
        case 'c':
          buffer.append(logData.getLogSite().getClassName());
          break;
        case 'M':
          buffer.append(logData.getLogSite().getMethodName());
          break;
        case 'l':
          buffer.append(logData.getLogSite().getLineNumber());
          break;
        case '%':
          buffer.append('%');
          break;
        default:
          // Unknown codes keep both characters: "%x" prints "%x".
          buffer.append(c).append(code);
      }
    }
    return buffer;
  }
}
