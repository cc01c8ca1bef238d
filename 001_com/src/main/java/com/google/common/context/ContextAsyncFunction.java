/*
 * Runs a wrapped AsyncFunction inside the context kept by its GenericContextCallback base, with
 * one CurrentContext.callInContext call per apply.
 */
package com.google.common.context;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.tracing.CurrentContext;
import com.google.tracing.GenericContextCallback;

/**
 * An {@link AsyncFunction} that captures the current context at construction and applies the
 * wrapped function in it.
 */
public class ContextAsyncFunction<I, O> extends GenericContextCallback<AsyncFunction<I, O>>
    implements AsyncFunction<I, O> {
  public ContextAsyncFunction(AsyncFunction<I, O> function) {
    super(function);
  }

  @Override
  public final ListenableFuture<O> apply(I input) throws Exception {
    // callInContext takes a callable with no arguments, so the lambda captures input and applies
    // the wrapped function to it.
    return CurrentContext.callInContext(getInheritedContext(), () -> getCallback().apply(input));
  }
}
