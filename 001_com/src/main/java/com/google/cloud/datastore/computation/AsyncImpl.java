/*
 * Implements Async as a Remainder<Void>. It collects operations while the body runs. When it is
 * processed, it attaches a continuation to each operation and completes in one of three ways:
 * success once every counted operation has succeeded, failure on the first error, or null success
 * after early termination. The counters, flags and pending exception are shared by those callbacks
 * and guarded by the instance monitor. The completed flag makes the outer continuation fire at
 * most once.
 */
package com.google.cloud.datastore.computation;

import com.google.errorprone.annotations.CheckReturnValue;

import java.util.ArrayList;
import java.util.List;

import org.jspecify.nullness.Nullable;

class AsyncImpl extends Remainder<Void> implements Async {
  private final List<@AllowPartiallyExecuted Remainder<?>> operations = new ArrayList<>();
  private boolean terminated = false;
  private Throwable pendingException = null;
  private int processed;
  private int count;
  private boolean completed = false;

  void run(CConsumer<Async> body) {
    try {
      body.accept(this);
    } catch (Throwable t) {
      // A throw from the body is kept rather than propagated, so the awaited result fails as soon
      // as it is processed.
      pendingException = t;
    }
  }

  @Override
  public void async(Remainder<?> operation) {
    operations.add(operation.terminate());
  }

  @Override
  public synchronized void terminateNow() {
    terminated = true;
  }

  @Override
  public synchronized boolean terminatedEarly() {
    return terminated;
  }

  @Override
  @Nullable ContinuedRemainder process(Continuation<? super Void> continuation,
      ContinuedRemainder asyncPreallocated) {
    count = operations.size();
    processed = 0;
    // Checks once before any callback is attached, so zero operations, an early terminate or a
    // body exception finishes at once. For example, with no operations, processed 0 >= count 0
    // gives success.
    finish(checkCompletion(continuation, asyncPreallocated));
    for (Remainder<?> body : operations) {
      body.finish(new Continuation<Object>() {
          @Override
        public ContinuedRemainder onSuccess(Object ignored, ContinuedRemainder preallocated) {
          synchronized (AsyncImpl.this) {
            processed++;
          }
          return checkCompletion(continuation, preallocated);
        }

          @Override
        public ContinuedRemainder onFailure(Throwable t, ContinuedRemainder preallocated) {
          synchronized (AsyncImpl.this) {
            if (pendingException == null) {
              // Only the first failure is kept; later ones are dropped.
              pendingException = t;
            }
          }
          return checkCompletion(continuation, preallocated);
        }
      });
    }
    return null;
  }

  @CheckReturnValue
  private @Nullable ContinuedRemainder checkCompletion(Continuation<? super Void> continuation,
      ContinuedRemainder preallocated) {
    boolean completedCopy;
    Throwable pendingExceptionCopy;
    synchronized (this) {
      if (completed) {
        return null;
      }
      // With three operations, this becomes true when processed reaches 3, or as soon as any one
      // of them fails.
      completed = processed >= count || terminated || pendingException != null;
      completedCopy = completed;
      // Do not surface exceptions if we've terminated
      pendingExceptionCopy = terminated ? null : pendingException;
    }
    if (completedCopy) {
      if (pendingExceptionCopy != null) {
        return continuation.onFailure(pendingExceptionCopy, preallocated);
      } else {
        return continuation.onSuccess(null, preallocated);
      }
    } else {
      return null;
    }
  }

}
