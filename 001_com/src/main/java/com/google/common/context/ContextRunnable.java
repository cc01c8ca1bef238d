package com.google.common.context;

import com.google.tracing.GenericContextCallback;

/**
 * An implementation of the {@link Runnable} interface that captures a {@link Context} at
 * construction that it will inherit within the call to {@link #run}.
 *
 */
public class ContextRunnable extends GenericContextCallback<Runnable> implements Runnable {
  public ContextRunnable(Runnable r) {
    super(r);
  }
  /**
   * Takes an explicit context instead of the current one; PropagatingFuture uses it so listeners
   * inherit its stored context.
   */
  ContextRunnable(Context inheritedContext, Runnable r) {
    super(inheritedContext.asGenericContext(), r);
  }
  protected ContextRunnable() {
    // A null callback requires overriding runInContext; the default would call run on null.
    super(null);
  }

  @Override public final void run() {
    runInInheritedContext(
        new Runnable() {
          @Override public void run() {
            runInContext();
          }
        });
  }

  protected void runInContext() {
    getCallback().run();
  }
}
