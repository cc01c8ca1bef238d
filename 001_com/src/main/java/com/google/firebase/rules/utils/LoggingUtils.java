package com.google.firebase.rules.utils;

import com.google.tracing.TraceContext;

public class LoggingUtils {
  private LoggingUtils() {}

  /**
   * Returns the trace id of the current thread's trace context.
   */
  public static long getTraceId() {
    // Reads the trace context bound to the calling thread, so call it on the thread handling the
    // request.
    return TraceContext.currentThreadTraceContext().getTraceId();
  }
}
