/*
 * Runs a wrapped AsyncCallable inside the context kept by the GenericContextCallback base, which
 * supplies both getInheritedContext and getCallback.
 */
package com.google.common.context;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.tracing.CurrentContext;
import com.google.tracing.GenericContextCallback;

/**
 * An {@link AsyncCallable} that captures the current context at construction and calls the
 * wrapped callable in it.
 */
public class ContextAsyncCallable<O> extends GenericContextCallback<AsyncCallable<O>>
    implements AsyncCallable<O> {
  public ContextAsyncCallable(AsyncCallable<O> callable) {
    super(callable);
  }

  @Override
  public final ListenableFuture<O> call() throws Exception {
    // Final, so a subclass cannot skip the switch into the inherited context.
    return CurrentContext.callInContext(getInheritedContext(), getCallback()::call);
  }
}
