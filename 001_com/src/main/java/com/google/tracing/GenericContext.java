/*
 * Holds one TraceContext that is fixed at construction; because the constructor is private, ROOT,
 * which carries TraceContext.NONE, is the only instance this class creates.
 */
package com.google.tracing;

/**
 * A context that work runs in and hands on to the work it starts, compared by identity. Each
 * thread starts in {@link #ROOT}; {@link CurrentContext} switches between contexts.
 */
public final class GenericContext {
  /** The context of a thread that entered no other context. */
  public static final GenericContext ROOT = new GenericContext(TraceContext.NONE);

  /**
   * Final and set once, so the trace that a context carries never changes.
   */
  private final TraceContext traceContext;

  private GenericContext(TraceContext traceContext) {
    this.traceContext = traceContext;
  }

  /** Returns the trace that this context carries. */
  public TraceContext traceContext() {
    return traceContext;
  }
}
