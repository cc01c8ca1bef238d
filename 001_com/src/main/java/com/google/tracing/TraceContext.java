/*
 * Wraps a long trace id that cannot change; the current trace is found by reading the calling
 * thread's GenericContext, so it changes only as CurrentContext attaches and detaches contexts.
 */
package com.google.tracing;

/**
 * The trace that work on a thread belongs to. A trace is carried by the {@link GenericContext}
 * that is current on the thread; work outside any started trace reports trace id 0.
 */
public final class TraceContext {
  /** The trace of the root context: no trace started. */
  static final TraceContext NONE = new TraceContext(0L);

  private final long traceId;

  /**
   * Package-private, so only code in com.google.tracing can create traces.
   */
  TraceContext(long traceId) {
    this.traceId = traceId;
  }

  /** Returns the trace of the context current on the calling thread. */
  public static TraceContext currentThreadTraceContext() {
    return CurrentContext.currentContext().traceContext();
  }

  public long getTraceId() {
    return traceId;
  }

  @Override
  public String toString() {
    return "TraceContext{" + traceId + "}";
  }
}
