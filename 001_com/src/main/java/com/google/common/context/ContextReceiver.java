package com.google.common.context;

import com.google.common.base.Preconditions;
import com.google.common.base.Receiver;
import com.google.tracing.GenericContextCallback;

/**
 * An implementation of the {@link Receiver} interface that captures a {@link Context} at
 * construction that it will inherit within the call to {@link #accept}.
 *
 */
public class ContextReceiver<T> extends GenericContextCallback<Receiver<T>>
    implements Receiver<T> {
  public ContextReceiver(Receiver<T> r) {
    // The public constructor rejects null; subclasses use the no-arg constructor and override
    // acceptInContext.
    super(Preconditions.checkNotNull(r));
  }

  protected ContextReceiver() {
    // A null callback is fine only if acceptInContext is overridden, since the default calls
    // getCallback.
    super(null);
  }

  @Override public final void accept(final T object) {
    // accept is final so the captured context is always entered before the template method runs.
    runInInheritedContext(
        new Runnable() {
          @Override public void run() {
            acceptInContext(object);
          }
        });
  }

  /**
   * Template method for subclasses.
   * When this method is run, the context will be the context that was current at construction.
   */
  protected void acceptInContext(T object) {
    getCallback().accept(object);
  }
}
