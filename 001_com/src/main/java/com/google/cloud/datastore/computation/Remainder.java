package com.google.cloud.datastore.computation;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.common.flogger.GoogleLogger;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.CheckReturnValue;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * A deferred asynchronous computation, processed as a chain of remainders:
 *
 * <pre>
 * Remainder => Remainder => ...
 * </pre>
 *
 * @param <T> the type of result produced by the computation
 */
public abstract class Remainder<T> {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Shared computation that completes at once with a null result.
   */
  static final Computation<Object> NOOP_COMPUTATION = () -> Computation.completed(null);

  /**
   * Shared, already completed remainder whose result is null.
   */
  static final Remainder<Object> NULL_REMAINDER = new Completed<>(null);

  /** A captured stack trace of where a computation step was created. */
  private static class Trace {
    final StackTraceElement[] trace;

    private Trace(StackTraceElement[] trace) {
      this.trace = Preconditions.checkNotNull(trace);
    }

    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      result.append("Trace:\n");
      for (StackTraceElement element : trace) {
        result.append(element).append('\n');
      }
      return result.toString();
    }
  }

  static class ComputationTrace extends Trace {
    static final ComputationTrace ROOT = new ComputationTrace(new StackTraceElement[0]);

    private ComputationTrace(StackTraceElement[] trace) {
      super(trace);
    }

    /**
     * Only in debug mode, records this trace as the thread's installed trace, with a marker frame;
     * with debug off nothing changes.
     */
    void install() {
      if (debug) {
        StackTraceElement[] threadTrace = Thread.currentThread().getStackTrace();
        // Index 0 is Thread.getStackTrace and index 1 is install itself, so index 2 is the frame
        // that called install.
        StackTraceElement caller = threadTrace[2];
        // The marker repeats the caller's frame, one line further on. matchesMarker compares line
        // numbers exactly, so only a stack frame reporting that line counts as the join point.
        StackTraceElement marker =
            new StackTraceElement(
                caller.getClassName(),
                caller.getMethodName(),
                caller.getFileName(),
                caller.getLineNumber() + 1);
        new InstalledTrace(trace, marker).install();
      }
    }

    /**
     * Without a marker, matchesMarker is always false, so this trace never splices into a thread
     * stack.
     */
    InstalledTrace withoutMarker() {
      return new InstalledTrace(trace, null);
    }
  }

  static class InstalledTrace extends Trace {
    /**
     * Sits between the merged trace and the thread's own frames. mergeTrace finds ORIGINAL by
     * reference to detect an already merged stack.
     */
    private static final StackTraceElement BLANK = new StackTraceElement("", "", "", 0);
    private static final StackTraceElement ORIGINAL =
        new StackTraceElement("RAW JAVA", "STACK TRACE", "FOLLOWS BELOW", 0);
    static final InstalledTrace ROOT = ComputationTrace.ROOT.withoutMarker();

    /** Frame at which this trace joins the current thread's stack, or null. */
    @Nullable private final StackTraceElement marker;

    private InstalledTrace(StackTraceElement[] trace, @Nullable StackTraceElement marker) {
      super(trace);
      this.marker = marker;
    }

    private boolean matchesMarker(StackTraceElement element) {
      return marker != null
          && Objects.equals(element.getClassName(), marker.getClassName())
          && Objects.equals(element.getMethodName(), marker.getMethodName())
          && Objects.equals(element.getFileName(), marker.getFileName())
          && (element.getLineNumber() == marker.getLineNumber());
    }

    /**
     * Computes a trace which includes the previous stack frames and the current stack frame
     * excluding the {@code userCodeOffset} most recent caller frames.
     */
    ComputationTrace currentTrace(int userCodeOffset) {
      // Skip Thread.getStackTrace and the two currentTrace frames.
      userCodeOffset += 3;

      StackTraceElement[] threadTrace = Thread.currentThread().getStackTrace();

      // Scans outward from the first user frame; the first frame matching the marker is where this
      // trace continues the thread stack.
      for (int i = userCodeOffset; i < threadTrace.length; i++) {
        if (matchesMarker(threadTrace[i])) {
          // Keeps the thread frames above the marker, then appends the stored trace. With offset
          // 3, the marker at i = 7 and a stored trace of 4 frames, the result holds 4 + 4 = 8
          // frames.
          StackTraceElement[] computationTrace = new StackTraceElement[trace.length + i - userCodeOffset];
          System.arraycopy(threadTrace, userCodeOffset, computationTrace, 0, i - userCodeOffset);
          System.arraycopy(
              trace,
              0,
              computationTrace,
              i - userCodeOffset,
              trace.length);
          return new ComputationTrace(computationTrace);
        }
      }
      // Did not encounter the marker.  Assume that things are unrelated and
      // this trace is not relevant.
      StackTraceElement[] computationTrace =
          new StackTraceElement[threadTrace.length - userCodeOffset];
      // Keeps only the thread frames, minus the skipped ones.
      System.arraycopy(threadTrace, userCodeOffset, computationTrace, 0, threadTrace.length
          - userCodeOffset);
      return new ComputationTrace(computationTrace);
    }

    /**
     * Merges the caller stack trace with this trace and attaches the merged stack trace to the
     * given {@code t} which is then returned.
     */
    Throwable mergeTrace(Throwable t) {
      StackTraceElement[] threadTrace = t.getStackTrace();
      // With debug off, the throwable's stack is left untouched.
      if (!debug || threadTrace == null) {
        return t;
      }
      // ORIGINAL is compared by reference, so only a stack built by copyTraces is recognized;
      // merging again would nest a second separator.
      for (int i = 0; i < threadTrace.length; i++) {
        if (threadTrace[i] == ORIGINAL) {
          // The stack trace was already merged.  Don't mess with it.
          return t;
        }
      }

      for (int i = 0; i < threadTrace.length; i++) {
        if (matchesMarker(threadTrace[i])) {
          // Now copy the stack trace up to i, then this trace +
          // a blank line + 1 line of fluff + the whole of threadTrace.
          StackTraceElement[] computationTrace =
              new StackTraceElement[trace.length + i + threadTrace.length + 2];
          // The array holds i + trace + 2 separators + the full stack; for i = 2, a trace of 5 and
          // a stack of 10 that is 19 slots. Frames above the marker stay on top.
          System.arraycopy(threadTrace, 0, computationTrace, 0, i);
          copyTraces(threadTrace, computationTrace, i);
          t.setStackTrace(computationTrace);
          return t;
        }
      }
      // Did not encounter the marker.  Assume that things are unrelated and
      // this trace is not relevant.
      return t;
    }

    /**
     * Prepends this trace to the current stack trace of {@code t} and returns {@code t}.
     */
    Throwable replaceTrace(Throwable t) {
      StackTraceElement[] threadTrace = t.getStackTrace();
      if (debug && threadTrace != null) {
        // Unlike mergeTrace, this needs no marker and does not check for an earlier merge; the
        // stored trace always goes first.
        StackTraceElement[] computationTrace = new StackTraceElement[trace.length + threadTrace.length + 2];
        copyTraces(threadTrace, computationTrace, 0);
        t.setStackTrace(computationTrace);
      }
      return t;
    }

    /**
     * Layout from offset: stored trace, BLANK, ORIGINAL, then all of source. The target needs
     * trace.length + source.length + 2 slots past offset.
     */
    private void copyTraces(StackTraceElement[] source, StackTraceElement[] target, int offset) {
      System.arraycopy(trace, 0, target, offset, trace.length);
      target[trace.length + offset] = BLANK;
      target[trace.length + offset + 1] = ORIGINAL;
      System.arraycopy(
          source, 0, target, trace.length + offset + 2, source.length);
    }

    void install() {
      current.set(this);
    }

    @Override
    public String toString() {
      StringBuilder result = new StringBuilder().append(super.toString());
      if (marker != null) {
        result.append("Marker: ").append(marker).append('\n');
      }
      return result.toString();
    }
  }

  /** Set to enable expensive exception information. */
  public static boolean debug = false;

  /**
   * Per thread, so a trace installed by one step does not leak into steps running on other
   * threads. Starts as the empty root trace.
   */
  private static final ThreadLocal<InstalledTrace> current =
      new ThreadLocal<InstalledTrace>() {
        @Override
        protected InstalledTrace initialValue() {
          return InstalledTrace.ROOT;
        }
      };

  /**
   * Returns the trace of the current computation step, skipping {@code userCodeOffset} caller
   * frames, or the root trace when debugging is off.
   */
  static ComputationTrace currentTrace(int userCodeOffset) {
    // Capturing the thread stack is costly, so it happens only in debug mode.
    return debug ? current.get().currentTrace(userCodeOffset) : ComputationTrace.ROOT;
  }

  @VisibleForTesting
  public static String where() {
    return currentTrace(1).toString();
  }

  /**
   * Rejects a null remainder with a NullPointerException, so the processing loop never sees a null
   * step.
   */
  static <T> Remainder<T> validateRemainder(@Nullable @AllowPartiallyExecuted Remainder<T> remainder) {
    if (remainder == null) {
      throw new NullPointerException();
    }
    return remainder;
  }

  Remainder() {
  }

  /**
   * Performs one step of processing.
   *
   * @param continuation the function that will perform the next step of asynchronous processing
   * @param preallocated a ContinuedRemainder that may be filled in and returned
   *
   * @return <code>null</code> if all processing has completed, else a remainder which can be used
   *     for further processing. The resulting ContinuedRemainder must be allocated via the
   *     preallocated parameter.
   */
  @Nullable
  abstract ContinuedRemainder process(Continuation<? super T> continuation, ContinuedRemainder preallocated);

  /**
   * Finishes processing using constant stack space.
   */
  final void finish(Continuation<? super T> continuation) {
    // Wraps this step in a ContinuedRemainder that is reused for every following step.
    finish(new ContinuedRemainder().set(this, continuation));
  }

  /**
   * Loops through processing until no further remainder is returned.
   */
  static void finish(@Nullable ContinuedRemainder continuedRemainder) {
    // Trampoline: each step returns the next step instead of calling it, so long chains run in
    // constant stack depth. A null return means processing ended or continues elsewhere, for
    // example from a future callback.
    while (continuedRemainder != null) {
      // The same ContinuedRemainder is passed in as preallocated and is usually refilled and
      // returned.
      continuedRemainder = continuedRemainder.remainder.process(continuedRemainder.continuation, continuedRemainder);
    }
  }

  /** Space to store the next function for executing and the next remainder to execute. */
  static class ContinuedRemainder {
    @AllowPartiallyExecuted Remainder remainder;
    Continuation continuation;

    @CanIgnoreReturnValue
    <U> ContinuedRemainder set(@AllowPartiallyExecuted Remainder<U> remainder, Continuation<? super U> continuation) {
      this.remainder = validateRemainder(remainder);
      this.continuation = Preconditions.checkNotNull(continuation);
      return this;
    }
  }

  /**
   * Drops the result of this computation and returns a Remainder that produces {@code null} when
   * this computation is complete.
   */
  public Remainder<Void> drop() {
    // Offset 1 skips this wrapper's own frame, so the recorded trace starts at the user's call.
    return thenCompose(1, t -> Computation.completed(null));
  }

  /**
   * Returns a Remainder that will yield the results of the projection {@code transformer} applied
   * to the result of this computation.
   */
  public <U> Remainder<U> thenApply(CFunction<? super T, ? extends U> transformer) {
    return thenCompose(1, t -> Computation.completed(transformer.apply(t)));
  }

  /**
   * Returns a Remainder that will yield <code>null</code> once the {@code consumer} has processed
   * the result of this computation.
   */
  public Remainder<Void> thenConsume(CConsumer<? super T> consumer) {
    return thenCompose(
        1,
        t -> {
          consumer.accept(t);
          return Computation.completed(null);
        });
  }

  /**
   * When this computation completes successfully, applies {@code transformer} to its result and
   * continues with the returned remainder.
   */
  public <U> Remainder<U> thenCompose(CFunction<? super T, ? extends Remainder<U>> transformer) {
    return thenCompose(0, transformer);
  }

  /**
   * Implementation of {@link #thenCompose} that accepts an additional parameter to control the boundary
   * of the traced stack frame.
   */
  <U> Remainder<U> thenCompose(int userCodeOffset, CFunction<? super T, ? extends Remainder<U>> transformer) {
    // Captured when the chain is built, not when it runs, so failures point at the thenCompose
    // call site.
    ComputationTrace callerTrace = currentTrace(userCodeOffset);
    return new Remainder<U>() {
      @Override
      ContinuedRemainder process(Continuation<? super U> continuation, ContinuedRemainder outerPreallocated) {
        // Runs this remainder first; the inner continuation then applies the transformer to its
        // result.
        return outerPreallocated.set(
            Remainder.this,
            new Continuation<T>() {
              @Override
              public ContinuedRemainder onSuccess(T response, ContinuedRemainder preallocated) {
                try {
                  // Installed before the transformer, so any Failed created inside it merges its
                  // stack with the call-site trace.
                  callerTrace.install();
                  return preallocated.set(transformer.apply(response), continuation);
                } catch (Throwable t) {
                  // A throwing transformer, or one returning null, becomes a Failed step delivered
                  // through continuation.onFailure instead of escaping the loop.
                  return preallocated.set(Computation.failed(t), continuation);
                }
              }

              @Override
              public ContinuedRemainder onFailure(Throwable t, ContinuedRemainder preallocated) {
                // Failures bypass the transformer.
                return continuation.onFailure(t, preallocated);
              }
            });
      }
    };
  }

  /** Runs the provided runnable on completion of this computation and returns {@code null}. */
  public Remainder<Void> thenRun(CRunnable runnable) {
    return thenCompose(
        1,
        unused -> {
          runnable.run();
          return Computation.completed(null);
        });
  }

  /**
   * Runs the provided callable when this computation completes and returns the result of the
   * completed callable.
   */
  public <U> Remainder<U> thenRun(Callable<U> callable) {
    return thenCompose(1, unused -> Computation.completed(callable.call()));
  }

  /**
   * Runs the provided computation when this computation completes and returns the result of the
   * {@code next} computation.
   */
  public <U> Remainder<U> thenRun(Computation<U> next) {
    return thenCompose(1, unused -> next.run());
  }

  /** Consumes the result of this computation and returns said result. */
  public Remainder<T> thenPeek(CConsumer<T> consumer) {
    return thenCompose(
        1,
        ret -> {
          consumer.accept(ret);
          return Computation.completed(ret);
        });
  }

  /**
   * When this operation completes, if the condition is true, execute the body again (recursively).
   */
  @Nullable Remainder<T> thenLoop(Computation<T> body, Computation<Boolean> condition) {
    // The condition runs after the body's result is available. While it is true the loop restarts
    // through doWhile; otherwise the last body value is the result.
    return thenCompose(1, bodyValue -> condition.run().thenCompose(1, conditionValue -> {
      if (conditionValue) {
        return Computation.doWhile(body, condition);
      } else {
        return Computation.completed(bodyValue);
      }
    }));
  }

  /**
   * Returns a remainder which yields the result of this computation after yielding to the given
   * {@code scheduler}.
   */
  public Remainder<T> thenYield(CScheduler scheduler) {
    return thenCompose(1, result -> Computation.yield(result, scheduler));
  }

  /**
   * Returns a remainder which will recover from errors of type {@code exceptionClass} by
   * transforming them using the provided {@code catchFunction} into an alternative computation with
   * which to continue.
   */
  static <T, U extends T, E extends Throwable> Remainder<T> tryCatch(
      @AllowPartiallyExecuted Remainder<U> body, Class<E> exceptionClass, CFunction<? super E, Remainder<T>> catchFunction) {
    ComputationTrace callerTrace = currentTrace(0);
    // A completed body cannot fail, so the handler is skipped; thenApply(x -> x) only widens the
    // type from U to T.
    if (body instanceof Remainder.Completed) {
      // Already successfully complete; there is nothing to catch.
      return body.thenApply(x -> x);
    }
    return new Remainder<T>() {
      @Override
      ContinuedRemainder process(
          Continuation<? super T> continuation, ContinuedRemainder outerPreallocated) {
        return outerPreallocated.set(body, new Continuation<T>() {
          @Override
          public ContinuedRemainder onSuccess(T response, ContinuedRemainder preallocated) {
            return continuation.onSuccess(response, preallocated);
          }

          @Override
          public ContinuedRemainder onFailure(Throwable t, ContinuedRemainder preallocated) {
            // Failures of other types pass through unchanged.
            if (!exceptionClass.isInstance(t)) {
              return continuation.onFailure(t, preallocated);
            }
            @SuppressWarnings("unchecked")
            E e = (E) t;
            try {
              callerTrace.install();
              // An exception from the handler, including a null result, becomes the failure of the
              // whole tryCatch.
              return preallocated.set(catchFunction.apply(e), continuation);
            } catch (Throwable t2) {
              return preallocated.set(Computation.<T>failed(t2), continuation);
            }
          }
        });
      }
    };
  }

  /**
   * Extracts the result of this {@link Remainder} into a {@link ListenableFuture}, executing the
   * outstanding computation.
   */
  public ListenableFuture<T> toFuture() {
    ComputationFuture<T> resultCapture = new ComputationFuture<>();
    // Runs synchronously until the chain completes or waits on a future; in the latter case the
    // result is set later from that future's callback.
    terminate().finish(resultCapture);
    return resultCapture;
  }

  private static class ComputationFuture<T> extends AbstractFuture<T> implements Continuation<T> {

    @Override
    public ContinuedRemainder onSuccess(T response, ContinuedRemainder preallocated) {
      set(response);
      // Null ends the finish loop; the result is now held by this future.
      return null;
    }

    @Override
    public ContinuedRemainder onFailure(Throwable t, ContinuedRemainder preallocated) {
      setException(t);
      return null;
    }
  }

  @VisibleForTesting
  public T getForTest() throws Exception {
    try {
      return toFuture().get();
    } catch (ExecutionException e) {
      // Causes that are Exceptions are rethrown as they are; anything else, such as an Error, is
      // wrapped.
      Throwables.throwIfInstanceOf(e.getCause(), Exception.class);
      throw new Exception(e.getCause());
    } catch (InterruptedException e) {
      // Restore the interrupted status before re-throwing the exception
      Thread.currentThread().interrupt();
      throw e;
    }
  }

  /** The result of a complete asynchronous computation. */
  static final class Completed<T> extends Remainder<T> {
    private final T result;

    Completed(T result) {
      // A remainder given as a result would be delivered as a value instead of being run, so it is
      // rejected.
      if (result instanceof Remainder) {
        throw new IllegalArgumentException("Non-remainder expected.");
      }
      this.result = result;
    }

    @Override
    ContinuedRemainder process(Continuation<? super T> continuation, ContinuedRemainder preallocated) {
      return continuation.onSuccess(result, preallocated);
    }

    @SuppressWarnings("unchecked")
    @Override
    <U> Remainder<U> thenCompose(int userCodeOffset, CFunction<? super T, ? extends Remainder<U>> transformer) {
      // The result is already known, so the transformer runs at once instead of in a deferred
      // step; userCodeOffset goes unused.
      try {
        Remainder<U> result = (Remainder<U>) transformer.apply(this.result);
        // A null remainder from the transformer throws here and becomes a Failed below.
        return validateRemainder(result);
      } catch (Throwable t) {
        return Computation.failed(t);
      }
    }

    @Override
    public <U> Remainder<U> thenApply(CFunction<? super T, ? extends U> transformer) {
      try {
        return Computation.completed(transformer.apply(result));
      } catch (Throwable t) {
        return Computation.failed(t);
      }
    }

    @Override
    @Nullable Remainder<T> thenLoop(Computation<T> body, Computation<Boolean> condition) {
      Remainder<Boolean> conditionRemainder = Computation.run(condition);
      if (!(conditionRemainder instanceof Remainder.Completed)) {
        return conditionRemainder.thenCompose(1, conditionValue -> {
          if (conditionValue) {
            return Computation.doWhile(body, condition);
          } else {
            return Computation.completed(result);
          }
        });
      }
      Boolean conditionValue = ((Completed<Boolean>) conditionRemainder).result;
      if (conditionValue) {
        return null;
      }
      return Computation.completed(result);
    }

    @Override
    public T getForTest() {
      return result;
    }
  }

  static final class Failed<T> extends Remainder<T> {
    private final Throwable failure;

    Failed(Throwable failure) {
      // Merges at construction, using whatever trace is installed on this thread at that moment.
      this.failure = ((InstalledTrace) current.get()).mergeTrace(failure);
    }

    @Override
    ContinuedRemainder process(Continuation<? super T> continuation, ContinuedRemainder preallocated) {
      return continuation.onFailure(failure, preallocated);
    }
  }

  static class FromFuture<T, U extends T, F extends ListenableFuture<U>> extends Remainder<T> {
    /**
     * Captures the context of the constructing thread; callbacks run inside it via
     * runInInheritedContext.
     */
    private final CContext context = new CContext();
    protected final F future;
    private final CScheduler scheduler;
    private final InstalledTrace continuationTrace;

    FromFuture(F future, CScheduler scheduler) {
      this.future = Preconditions.checkNotNull(future);
      this.scheduler = Preconditions.checkNotNull(scheduler);
      // traces to the point where we are trying to connect to the returned future but
      // none of the trace around the point of processing of this remainder
      this.continuationTrace = currentTrace(0).withoutMarker();
    }

    @Override
    ContinuedRemainder process(Continuation<? super T> continuation, ContinuedRemainder preallocated) {
      // The callback is handed to the scheduler instead of run directly, so the continuation runs
      // wherever the scheduler puts it. Each callback starts its own finish loop with a fresh
      // ContinuedRemainder.
      Futures.addCallback(
          future,
          new FutureCallback<U>() {
            @Override
            public void onSuccess(U response) {
              finish(continuation.onSuccess(response, new ContinuedRemainder()));
            }

            @Override
            public void onFailure(Throwable t) {
              finish(continuation.onFailure(t, new ContinuedRemainder()));
            }
          },
          command ->
              context.runInInheritedContext(
                  () ->
                      scheduler.schedule(
                          new CScheduler.Callback() {
                            @Override
                            public void onSuccess() {
                              // Restores the trace captured at construction before running
                              // continuation steps on this thread.
                              current.set(continuationTrace);
                              command.run();
                            }

                            @Override
                            public void onFailure(Throwable t) {
                              // When the scheduler cannot run the callback, the future's outcome
                              // is never delivered. Instead the continuation fails with the
                              // scheduler's error, its stack prefixed by the stored trace.
                              current.set(continuationTrace);
                              finish(
                                  continuation.onFailure(
                                      continuationTrace.replaceTrace(t),
                                      new ContinuedRemainder()));
                            }
                          })));
      // Processing continues from the future's callback.
      return null;
    }
  }

  /**
   * Returns a remainder which runs this computation through a {@link Terminator}, which logs errors
   * thrown by the final continuation.
   */
  Remainder<T> terminate() {
    // Each call makes a new Terminator, since a Terminator holds one pending continuation at a
    // time.
    return new Terminate(new Terminator<>());
  }

  class Terminate extends Remainder<T> {
    private final Terminator<T> terminator;

    Terminate(Terminator<T> terminator) {
      this.terminator = Preconditions.checkNotNull(terminator);
    }

    @Override
    ContinuedRemainder process(Continuation<? super T> continuation, ContinuedRemainder preallocated) {
      // Routes this remainder's outcome through the terminator, so a throwing final continuation
      // is logged instead of propagating out of finish.
      terminator.setContinuation(continuation);
      return Remainder.this.process(terminator, preallocated);
    }
  }

  static class Terminator<T> implements Continuation<T> {
    private volatile Continuation<? super T> currentContinuation;

    @Override
    public ContinuedRemainder onSuccess(T response, ContinuedRemainder preallocated) {
      // Read and cleared before delivery, so each outcome is delivered once and setContinuation
      // may be called again.
      Continuation<? super T> continuation = currentContinuation;
      currentContinuation = null;
      try {
        return continuation.onSuccess(response, preallocated);
      } catch (Throwable unexpected) {
        logger
            .atSevere()
            .withCause(unexpected)
            .atMostEvery(1, TimeUnit.HOURS)
            .log("error in Computation continuation");
        // The error is logged at most once an hour and processing stops; no further continuation
        // is called.
        return null;
      }
    }

    @Override
    public ContinuedRemainder onFailure(Throwable t, ContinuedRemainder preallocated) {
      Continuation<? super T> continuation = currentContinuation;
      currentContinuation = null;
      try {
        return continuation.onFailure(t, preallocated);
      } catch (Throwable unexpected) {
        logger
            .atSevere()
            .withCause(unexpected)
            .atMostEvery(1, TimeUnit.HOURS)
            .log("error in Computation continuation");
        return null;
      }
    }

    void setContinuation(Continuation<? super T> currentContinuation) {
      // Fails if a continuation is still pending, that is, the previous outcome has not yet been
      // delivered.
      Preconditions.checkState(this.currentContinuation == null);
      this.currentContinuation = Preconditions.checkNotNull(currentContinuation);
    }
  }

  interface Continuation<T> {
    @CheckReturnValue
    @Nullable
    ContinuedRemainder onSuccess(T response, ContinuedRemainder preallocated);

    @CheckReturnValue
    @Nullable
    ContinuedRemainder onFailure(Throwable t, ContinuedRemainder preallocated);
  }
}
