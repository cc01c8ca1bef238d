/*
 * Captures a GenericContext when a callback is wrapped and replays it around later work through
 * CurrentContext.runInContext, so the running thread gets its own context back afterwards.
 * Subclasses read the wrapped callback with getCallback and run it with runInInheritedContext;
 * once willNotRun drops the captured reference, the work falls back to ROOT.
 */
package com.google.tracing;

import org.jspecify.nullness.Nullable;

/**
 * Base of callbacks that run in the context that was current when they were made, whatever thread
 * later runs them.
 *
 * @param <T> the type of the wrapped callback
 */
public abstract class GenericContextCallback<T> {
  private final T callback;
  /**
   * Volatile because willNotRun may clear it on a different thread from the one that later reads
   * it.
   */
  private volatile @Nullable GenericContext inheritedContext;

  /** Wraps {@code callback}, capturing the calling thread's current context. */
  protected GenericContextCallback(T callback) {
    this(CurrentContext.currentContext(), callback);
  }

  /** Wraps {@code callback} to run in {@code inheritedContext}. */
  protected GenericContextCallback(GenericContext inheritedContext, T callback) {
    this.inheritedContext = inheritedContext;
    this.callback = callback;
  }

  protected T getCallback() {
    return callback;
  }

  /**
   * Returns the captured context, or {@link GenericContext#ROOT} once {@link #willNotRun} released
   * it.
   */
  protected final GenericContext getInheritedContext() {
    // Read into a local once, so the null check and the returned value see the same field value
    // even if willNotRun runs concurrently.
    GenericContext context = inheritedContext;
    return context == null ? GenericContext.ROOT : context;
  }

  /** Runs {@code runnable} in the captured context. */
  protected final void runInInheritedContext(Runnable runnable) {
    CurrentContext.runInContext(getInheritedContext(), runnable);
  }

  /**
   * Tells the callback that it will not be run (its task was rejected or cancelled), so that the
   * captured context is no longer held.
   */
  public void willNotRun() {
    inheritedContext = null;
  }
}
