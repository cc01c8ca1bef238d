/*
 * Treats a Computation as a deferred step that produces a Remainder, and provides static
 * combinators built on Remainder. These cover completed, failed and future-backed remainders,
 * scheduler yields, loops with break and continue labels, try/catch/finally, resource closing and
 * re-enterable continuations. Most combinators catch what bodies or conditions throw and return a
 * failed Remainder instead. Labels work by capturing a Continuation and jumping back to it with a
 * value.
 */
package com.google.cloud.datastore.computation;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.Iterator;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

/**
 * A computation producing a {@link Remainder}, together with helpers for composing asynchronous steps: loops,
 * try/catch/finally, closing resources and continuations.
 *
 * @param <T> the type of the final argument passed to any subsequent dependent block
 */
@FunctionalInterface
public interface Computation<T> {
  Remainder<T> run() throws Exception;
  
  /**
   * Any Throwable, including one raised by validateRemainder, becomes a failed remainder instead
   * of escaping.
   */
  static <U> Remainder<U> run(Computation<U> computation) {
    try {
      return Remainder.validateRemainder(computation.run());
    } catch (Throwable t) {
      return failed(t);
    }
  }

  public default ListenableFuture<T> toFuture() {
    // Goes through the static helper, so a throw from run reaches the future as a failed remainder
    // rather than escaping this call.
    return run(this).toFuture();
  }

  public static <T> Remainder<T> failed(Throwable t) {
    return new Remainder.Failed<>(t);
  }


  public static <T> Remainder<T> completed(T result) {
    // A null result reuses the shared NULL_REMAINDER instead of allocating a Completed.
    if (result == null) {
      return (Remainder<T>) Remainder.NULL_REMAINDER;
    } else {
      return new Remainder.Completed<>(result);
    }
  }

  public static Remainder<Void> yield(CScheduler scheduler) {
    return Computation.yield(null, scheduler);
  }

  /**
   * Used to divide long-running computations into smaller chunks with a smaller stack, ie to yield to some executor for
   * some time before continuing execution.
   */
  public static <T> Remainder<T> yield(T result, CScheduler scheduler) {
    // The future is already done, but it is wrapped in FromFuture instead of using completed so
    // that continuing goes through the scheduler; compare fromFuture, which unwraps done futures
    // directly.
    ListenableFuture<T> future = Futures.immediateFuture(result);
    return new Remainder.FromFuture<T, T, ListenableFuture<T>>(future, scheduler);
  }


  public static <T> Remainder<?> forEach(Iterable<T> values,
      CFunction<T, Remainder<?>> body) {
    return forEach(values.iterator(), body);
  }

  public static <T> Remainder<?> forEach(Iterator<T> iterator,
      CFunction<T, Remainder<?>> body) {
    // Each pass tests hasNext and then applies body to next(); the iterator is consumed as the
    // loop runs.
    return whileTrue(iterator::hasNext, () -> body.apply(iterator.next()));
  }

  public static <T> Remainder<?> whileTrue(CSupplier<Boolean> condition, Computation<T> body) {
    // Adapts the synchronous condition into a computation that returns a completed remainder.
    return whileTrue(() -> completed(condition.get()), body);
  }

  public static <T> Remainder<?> whileTrue(Computation<Boolean> condition, Computation<T> body) {
    try {
      // The condition is tested before the first body run. If it is false, the loop finishes with
      // null and body never runs; otherwise doWhile runs body and re-tests the condition after
      // each pass.
      return condition.run().thenCompose(result -> {
        if (result) {
          return doWhile(body, condition);
        }
        return Computation.completed(null);
      });
    } catch (Throwable t) {
      return failed(t);
    }
  }

  public static <T> Remainder<?> whileTrue(
      CSupplier<Boolean> condition, CFunction<Label<T>, Remainder<T>> body) {
    return whileTrue(() -> completed(condition.get()), body);
  }

  public static <T> Remainder<?> whileTrue(Computation<Boolean> condition,
      CFunction<Label<T>, Remainder<T>> body) {
    try {
      // Same pre-check as the plain variant, but the body receives a Label for break and continue.
      return condition.run().thenCompose(result -> {
        if (result) {
          return doWhile(body, condition);
        }
        return Computation.completed(null);
      });
    } catch (Throwable t) {
      return failed(t);
    }
  }

  static Remainder<?> loop(Computation<Boolean> body) {
    try {
      Remainder<?> result = null;
      do {
        // Repeats thenLoop from NULL_REMAINDER with a no-op body until it returns a non-null
        // remainder, which is returned.
        result = Remainder.NULL_REMAINDER.thenLoop(Remainder.NOOP_COMPUTATION, body);
      } while (result == null);
      return result;
    } catch (Throwable t) {
      return failed(t);
    }
  }

  public static <T> Remainder<T> doWhile(Computation<T> body, Computation<Boolean> condition) {
    try {
      Remainder<T> result = null;
      do {
        // Body runs before the condition is first consulted, so it executes at least once; a null
        // from thenLoop starts another pass in this frame.
        result = body.run().thenLoop(body, condition);
      } while (result == null);
      return result;
    } catch (Throwable t) {
      return failed(t);
    }
  }

  public static <T> Remainder<T> doWhile(
      CFunction<Label<T>, Remainder<T>> body, Computation<Boolean> condition) {
    // Holds the continuation captured below, so the label methods, which run later, can jump back
    // to it.
    final AtomicReference<Computation.Continuation<Optional<T>>> continuation =
        new AtomicReference<>();
    // continueIt jumps with null and breakIt jumps with an Optional, empty for a null value, so
    // the resumed code can tell continue from break even when the break value is null.
    final Label<T> controller = new Label<T>() {
      @Override
      public <U> Remainder<U> continueIt() {
        return continuation.get().jump(null);
      }

      @Override
      public <U> Remainder<U> breakIt(@Nullable T loopResult) {
        return continuation.get().jump(Optional.<T>ofNullable(loopResult));
      }

      @Override
      public <U> Remainder<U> breakIt() {
        return breakIt(null);
      }
    };
    // Creates a re-entry point that first completes with null; each later jump from the label
    // resumes here with the jumped value.
    Remainder<Optional<T>> breakOrContinue = callWithCurrentContinuation(cont -> {
        continuation.set(cont);
        return completed(null);
    });
    // Null means first entry or continue, so the body runs again, before the condition is
    // re-tested. An Optional means break: breakIt(5) completes the loop with 5, and breakIt()
    // completes it with null.
    return breakOrContinue.thenCompose(c -> {
      if (c == null) {
        return doWhile(() -> { return body.apply(controller); }, condition);
      } else {
        return completed(c.orElse(null));
      }
    });
  }

  /**
   * Used to execute a body once, but with the capability to <i>break</i> out with a return value.
   */
  static <T> Remainder<T> doOnce(CFunction<Label<T>, Remainder<T>> body) {
    // A condition that is always false stops after one pass; breakIt can supply the result
    // earlier.
    return doWhile(body, () -> completed(false));
  }

  static <T> Triggerable<T> triggerable(T value, CScheduler scheduler) {
    // Completes only when trigger runs; continuing then goes through the scheduler.
    return new Triggerable<>(value, scheduler);
  }
  static Triggerable<Void> triggerable(CScheduler scheduler) {
    return new Triggerable<>(null, scheduler);
  }
  public static class Triggerable<T>
      extends Remainder.FromFuture<T, T, SettableFuture<T>> {
    public final Runnable trigger;
    private Triggerable(T value, CScheduler scheduler) {
      super(SettableFuture.create(), scheduler);
      // Sets the value fixed at construction; a second trigger has no effect, because
      // SettableFuture.set succeeds only once.
      trigger = () -> future.set(value);
    }
  }

  static <T> Remainder<T> fromFuture(ListenableFuture<? extends T> future, CScheduler scheduler) {
    // A done future is unwrapped at once without the scheduler. An ExecutionException yields its
    // cause, and cancellation surfaces as the CancellationException thrown by getDone.
    if (future.isDone()) {
      try {
        return completed(Futures.getDone(future));
      } catch (ExecutionException e) {
        return failed(e.getCause());
      } catch (RuntimeException | Error e) {
        return failed(e);
      }
    } else {
      return new Remainder.FromFuture<>(future, scheduler);
    }
  }


  static <T, E extends Throwable, U extends T> Remainder<T> tryCatch(Computation<U> body,
      Class<E> exceptionClass,
      CFunction<? super E, Remainder<T>> catchFunction) {
    try {
      try {
        // A synchronous throw from body.run or from validation is matched below; an asynchronous
        // failure of the returned remainder is left to Remainder.tryCatch.
        return Remainder.tryCatch(Remainder.validateRemainder(body.run()), exceptionClass,
            catchFunction);
      } catch (Throwable t) {
        // Non-matching throwables are rethrown to the outer catch, which also catches whatever
        // catchFunction throws, turning both into failed remainders.
        if (exceptionClass.isInstance(t)) {
          @SuppressWarnings("unchecked")
          E ex = (E) t;
          return catchFunction.apply(ex);
        } else {
          throw t;
        }
      }
    } catch (Throwable t) {
      return failed(t);
    }
  }

  static <T, E extends Throwable, U extends T, V> Remainder<T> tryCatchFinally(Computation<U> body,
      Class<E> exceptionClass, CFunction<? super E, Remainder<T>> catchFunction,
      Computation<V> finallyFunction) {
    // Finally wraps the whole try/catch, so it also runs after a failure raised by the catch
    // function.
    return tryFinally(() -> tryCatch(body, exceptionClass, catchFunction), finallyFunction);
  }

  static <T, E extends Throwable, F extends AutoCloseable> Remainder<T> tryCatchClose(
      @AllowPartiallyExecuted Remainder<F> needsToClose, CFunction<F, Remainder<T>> body,
      Class<E> exceptionClass, CFunction<? super E, Remainder<T>> catchFunction) {
    // Waits for the resource to be produced, then delegates to the overload that takes the
    // resource itself.
    return needsToClose.thenCompose(1, toClose -> tryCatchClose(toClose, body, exceptionClass, catchFunction));
  }

  static <T, E extends Throwable, F extends AutoCloseable> Remainder<T> tryCatchClose(
      F needsToClose, CFunction<F, Remainder<T>> body,
      Class<E> exceptionClass, CFunction<? super E, Remainder<T>> catchFunction) {
    // Close sits in the finally position, after the catch function, so it runs whether the body
    // succeeds, fails, or the catch itself fails.
    return tryFinally(() -> tryCatch(() -> body.apply(needsToClose), exceptionClass, catchFunction), needsToClose::close);
  }


  static <T, U> Remainder<T> tryFinally(Computation<T> body, Computation<U> finallyFunction) {
    return tryCatch(body, Throwable.class, t -> {
      // On failure, finally runs first and then the original throwable is re-raised as a failed
      // remainder.
      return finallyFunction.run().thenRun((Computation<T>) () -> failed(t));
    }).thenCompose(result -> {
      // On success, finally runs and the body's result is passed through; the finally result is
      // discarded.
      return finallyFunction.run().thenApply(ignored -> result);
    });
  }

  static <T> Remainder<T> tryFinally(Computation<T> body, CRunnable finallyFunction) {
    // Adapts a CRunnable into a computation that completes with null after running it.
    return tryFinally(body, () -> {
      finallyFunction.run();
      return completed(null);
    });
  }

  static <F extends AutoCloseable, T> Remainder<T> tryClose(
      @AllowPartiallyExecuted Remainder<F> needsToClose, CFunction<F, Remainder<T>> body) {
    return needsToClose.thenCompose(1, toClose -> tryClose(toClose, body));
  }

  static <F extends AutoCloseable, T> Remainder<T> tryClose(
      F needsToClose, CFunction<F, Remainder<T>> body) {
    // AutoCloseable.close returns void, so this method reference matches the CRunnable overload of
    // tryFinally; an exception from close is thrown inside that adapter.
    return tryFinally(() -> body.apply(needsToClose), needsToClose::close);
  }

  static <F extends CAutoCloseable, T> Remainder<T> tryCClose(
      @AllowPartiallyExecuted Remainder<F> needsToClose, CFunction<F, Remainder<T>> body) {
    return needsToClose.thenCompose(1, toClose -> tryCClose(toClose, body));
  }

  static <F extends CAutoCloseable, T> Remainder<T> tryCClose(
      F needsToClose, CFunction<F, Remainder<T>> body) {
    // Assigning to Computation<Void> selects the tryFinally overload that awaits the Remainder
    // returned by close, not the CRunnable overload that would drop it.
    Computation<Void> closer = needsToClose::close;
    return Computation.tryFinally(() -> body.apply(needsToClose), closer);
  }

  /**
   * Calls {@code body} with a {@link Continuation} which, when jumped to, resumes the returned {@link Remainder}.
   */
  static <V> Remainder<V> callWithCurrentContinuation(
      CFunction<Continuation<V>, Remainder<V>> body) {
    // The caller's trace is captured at call time and installed again when the remainder is
    // processed, so the body runs under the caller's trace.
    Remainder.ComputationTrace callerTrace = Remainder.currentTrace(0);
    return new Remainder<V>() {
      @Override
      ContinuedRemainder process(Continuation<? super V> continuation,
          ContinuedRemainder preallocated) {
        try {
          callerTrace.install();
          // Wraps the continuation given to process, so the body, or anything it hands the wrapper
          // to, can resume this point later; the body's own remainder is the first outcome.
          Remainder<V> result = body.apply(new Computation.Continuation<V>(continuation));
          return preallocated.set(result, continuation);
        } catch (Throwable t) {
          // A throw from the body becomes a failed remainder delivered to the same continuation.
          return preallocated.set(Computation.<V>failed(t), continuation);
        }
      }
    };
  }

  /**
   * Passes the current {@link Continuation} to {@code saver} and completes with {@code null}.
   */
  public static Remainder<?> captureContinuation(CConsumer<Continuation<?>> saver) {
    return callWithCurrentContinuation(cont -> {
      // Completes with null once saver has stored the continuation; later jumps resume here with
      // the jumped value.
      saver.accept(cont);
      return completed(null);
    });
  }

  /**
   * A continuation captured by {@link #callWithCurrentContinuation}. It can be jumped to at any later point, even
   * repeatedly.
   */
  public static class Continuation<T> {
    Remainder.Continuation<? super T> continuation;

    Continuation(Remainder.Continuation<? super T> continuation) {
      // Rejects null here, so a missing continuation fails when it is captured, not when it is
      // jumped to.
      this.continuation = Preconditions.checkNotNull(continuation);
    }

    /**
     * Jumps to the {@link #callWithCurrentContinuation} with {@code null}.
     */
    public <U> Remainder<U> jump() {
      return jump(null);
    }

    /**
     * Jumps to the {@link #callWithCurrentContinuation} with {@code result}.
     */
    public <U> Remainder<U> jump(T result) {
      // The continuation this remainder is processed with is dropped, and result goes to the
      // captured one instead. Each call builds a fresh remainder, which allows repeated jumps.
      return new Remainder<U>() {
        @Override
        ContinuedRemainder process(Remainder.Continuation<? super U> ignored,
            ContinuedRemainder preallocated) {
          return Computation.Continuation.this.continuation.onSuccess(result, preallocated);
        }
      };
    }
  }

  /**
   * Wraps this computation in a {@link Terminated}, which runs it when {@link Terminated#run()} is called.
   */
  default Terminated<T> terminate() {
    return new Terminated<>(this);
  }

  public static class Terminated<T> {
    /**
     * One terminator per Terminated, shared by every call to run.
     */
    private final Remainder.Terminator<T> terminator = new Remainder.Terminator<>();
    private final Computation<T> parent;
    Terminated(Computation<T> parent) {
      this.parent = Preconditions.checkNotNull(parent);
    }
    /**
     * Runs the wrapped {@link Computation} and returns its result wrapped with this instance's terminator.
     */
    public Remainder<T> run() {
      // Each call reruns parent from scratch through the static helper, so throws become failures,
      // and then binds the result to this instance's terminator.
      return Computation.run(parent).new Terminate(terminator);
    }

    public void asyncRun(FutureCallback<? super T> callback) {
      // The continuation only forwards the outcome to the FutureCallback and returns null instead
      // of a further remainder.
      run().finish(new Remainder.Continuation<T>() {
        @Override
        public Remainder.ContinuedRemainder onSuccess(T response, Remainder.ContinuedRemainder preallocated) {
          callback.onSuccess(response);
          return null;
        }

        @Override
        public Remainder.ContinuedRemainder onFailure(Throwable t, Remainder.ContinuedRemainder preallocated) {
          callback.onFailure(t);
          return null;
        }
      });
    }

    public void asyncRun() {
      // Runs only for its side effects; success and failure are both ignored.
      asyncRun(new FutureCallback<Object>() {
        @Override public void onSuccess(Object result) {}
        @Override public void onFailure(Throwable t) {}
      });
    }
  }

  /**
   * Controls handed to a labelled loop body: continueIt reruns the body before re-testing the
   * condition, and breakIt ends the loop with the given value or with null.
   */
  public interface Label<T> {
    <U> Remainder<U> continueIt();
    <U> Remainder<U> breakIt(@Nullable T loopResult);
    <U> Remainder<U> breakIt();
  }
}
