/*
 * Keeps one GenericContext per thread in a ThreadLocal and switches it in matched pairs:
 * attachContext returns the context it displaced, and detachContext puts that one back. The three
 * run, call and apply helpers wrap that pair around a task in try/finally, so the previous context
 * comes back even when the task throws. Nested scopes must be detached in the reverse order of
 * attaching; a mismatch is only logged, never thrown.
 */
package com.google.tracing;

import com.google.common.base.Function;
import com.google.common.flogger.GoogleLogger;

import java.util.concurrent.Callable;

/** Holds the {@link GenericContext} that is current on each thread. */
public final class CurrentContext {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * withInitial means a thread that never attached anything reads ROOT rather than null.
   */
  private static final ThreadLocal<GenericContext> CURRENT =
      ThreadLocal.withInitial(() -> GenericContext.ROOT);

  private CurrentContext() {}

  /** Returns the context current on the calling thread. */
  public static GenericContext currentContext() {
    return CURRENT.get();
  }

  /**
   * Makes {@code context} current on the calling thread and returns the context it replaced, to
   * be passed to {@link #detachContext}.
   */
  public static GenericContext attachContext(GenericContext context) {
    GenericContext previous = CURRENT.get();
    CURRENT.set(context);
    return previous;
  }

  /**
   * Leaves {@code attached}, making {@code toRestore} current again. Leaving a context that is not
   * the current one means scopes were closed out of order; that is logged, and {@code toRestore}
   * is made current anyway.
   */
  public static void detachContext(GenericContext attached, GenericContext toRestore) {
    // The check is by identity. For example, attach A (returns ROOT), attach B (returns A), then
    // detach(A, ROOT) first: a warning is logged and ROOT becomes current; the later detach(B, A)
    // warns again and leaves A current after both scopes closed.
    if (CURRENT.get() != attached) {
      logger.atWarning().log("Detaching a context that is not current; scopes closed out of order");
    }
    CURRENT.set(toRestore);
  }

  /** Runs {@code runnable} with {@code context} current, then restores the previous context. */
  public static void runInContext(GenericContext context, Runnable runnable) {
    GenericContext previous = attachContext(context);
    try {
      runnable.run();
    } finally {
      detachContext(context, previous);
    }
  }

  /** Calls {@code callable} with {@code context} current, then restores the previous context. */
  public static <T> T callInContext(GenericContext context, Callable<T> callable)
      throws Exception {
    GenericContext previous = attachContext(context);
    try {
      return callable.call();
    } finally {
      detachContext(context, previous);
    }
  }

  /** Applies {@code function} with {@code context} current, then restores the previous context. */
  public static <I, O> O applyInContext(
      GenericContext context, Function<I, O> function, I input) {
    GenericContext previous = attachContext(context);
    try {
      return function.apply(input);
    } finally {
      detachContext(context, previous);
    }
  }
}
