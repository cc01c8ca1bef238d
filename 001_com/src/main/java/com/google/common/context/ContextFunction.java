/*
 * Runs a wrapped base Function inside the context kept by its GenericContextCallback base.
 */
package com.google.common.context;

import com.google.common.base.Function;
import com.google.tracing.CurrentContext;
import com.google.tracing.GenericContextCallback;

/**
 * A {@link Function} that captures the current context at construction and applies the wrapped
 * function in it.
 */
public class ContextFunction<I, O> extends GenericContextCallback<Function<I, O>>
    implements Function<I, O> {
  public ContextFunction(Function<I, O> function) {
    super(function);
  }

  @Override
  public final O apply(I input) {
    // applyInContext takes the function and its input separately, so no lambda is needed; unlike
    // the callables, apply declares no checked exception.
    return CurrentContext.applyInContext(getInheritedContext(), getCallback(), input);
  }
}
