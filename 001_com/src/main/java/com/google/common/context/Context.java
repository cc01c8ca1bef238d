/*
 * Wraps a tracing GenericContext so that code can hold on to the calling thread's context. Each
 * getCurrentContext call makes a new wrapper, and Context does not override equals, so two
 * captures of one context can be compared only through asGenericContext.
 */
package com.google.common.context;

import com.google.tracing.CurrentContext;
import com.google.tracing.GenericContext;

/** A handle on a {@link GenericContext}, for code that captures and re-enters contexts. */
public final class Context {
  private final GenericContext genericContext;

  private Context(GenericContext genericContext) {
    this.genericContext = genericContext;
  }

  /** Returns the context current on the calling thread. */
  public static Context getCurrentContext() {
    return new Context(CurrentContext.currentContext());
  }

  /** Returns the underlying context, the form that identity checks compare. */
  public GenericContext asGenericContext() {
    return genericContext;
  }
}
