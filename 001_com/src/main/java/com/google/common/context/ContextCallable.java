/*
 * Runs a wrapped Callable inside the context kept by its GenericContextCallback base.
 */
package com.google.common.context;

import com.google.tracing.CurrentContext;
import com.google.tracing.GenericContextCallback;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} that captures the current context at construction and runs the wrapped
 * callable in it.
 */
public class ContextCallable<T> extends GenericContextCallback<Callable<T>>
    implements Callable<T> {
  public ContextCallable(Callable<T> callable) {
    super(callable);
  }

  @Override
  public final T call() throws Exception {
    // The wrapped Callable already has the form callInContext takes, so it is passed directly;
    // final keeps subclasses from skipping the switch.
    return CurrentContext.callInContext(getInheritedContext(), getCallback());
  }
}
