/*
 * Combines asynchronous Computation values: it runs several at once under Async.await and merges
 * their results, picks the first non-null or first finished result, retries a failing computation
 * up to a count, and delays a value by scheduling its trigger. Each combinator gives every
 * sub-computation its own AtomicReference slot, which that sub-computation fills through
 * thenConsume. The slots are read only in the continuation chained after the await, so the
 * combining function sees what the sub-computations wrote.
 */
package com.google.cloud.datastore.computation;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.time.Durations;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

public class Computations {

  private Computations() {}

  public static <T1, T2, U> Remainder<U> whenComplete(
      Computation<T1> c1, Computation<T2> c2, CBiFunction<T1, T2, U> f) {
    // Each slot is written from a different sub-computation and read afterwards in the
    // continuation, so atomic references carry the values across threads.
    AtomicReference<T1> r1 = new AtomicReference<>();
    AtomicReference<T2> r2 = new AtomicReference<>();
    return Async.await(
            id -> {
              id.async(c1.run().thenConsume(r1::set));
              id.async(c2.run().thenConsume(r2::set));
            })
        .thenApply(ignored -> f.apply(r1.get(), r2.get()));
  }

  public static <T1, T2, T3, U> Remainder<U> whenComplete(
      Computation<T1> c1, Computation<T2> c2, Computation<T3> c3, CTriFunction<T1, T2, T3, U> f) {
    AtomicReference<T1> r1 = new AtomicReference<>();
    AtomicReference<T2> r2 = new AtomicReference<>();
    AtomicReference<T3> r3 = new AtomicReference<>();
    return Async.await(
            id -> {
              id.async(c1.run().thenConsume(r1::set));
              id.async(c2.run().thenConsume(r2::set));
              id.async(c3.run().thenConsume(r3::set));
            })
        .thenApply(ignored -> f.apply(r1.get(), r2.get(), r3.get()));
  }

  public static <T1, T2, T3, T4, U> Remainder<U> whenComplete(
      Computation<T1> c1,
      Computation<T2> c2,
      Computation<T3> c3,
      Computation<T4> c4,
      CFunction4<T1, T2, T3, T4, U> f) {
    AtomicReference<T1> r1 = new AtomicReference<>();
    AtomicReference<T2> r2 = new AtomicReference<>();
    AtomicReference<T3> r3 = new AtomicReference<>();
    AtomicReference<T4> r4 = new AtomicReference<>();
    return Async.await(
            id -> {
              id.async(c1.run().thenConsume(r1::set));
              id.async(c2.run().thenConsume(r2::set));
              id.async(c3.run().thenConsume(r3::set));
              id.async(c4.run().thenConsume(r4::set));
            })
        .thenApply(ignored -> f.apply(r1.get(), r2.get(), r3.get(), r4.get()));
  }

  public static <T1, T2, U> Remainder<U> whenCompleteCompose(
      Computation<T1> c1, Computation<T2> c2, CBiFunction<T1, T2, Remainder<U>> f) {
    AtomicReference<T1> r1 = new AtomicReference<>();
    AtomicReference<T2> r2 = new AtomicReference<>();
    return Async.await(
            id -> {
              id.async(c1.run().thenConsume(r1::set));
              id.async(c2.run().thenConsume(r2::set));
            })
        .thenCompose(ignored -> f.apply(r1.get(), r2.get()));
  }

  /**
   * Concurrently get the responses of multiple operations.
   *
   * <p>IMPORTANT NOTE: The order of the outputs must be the same as the order of the input.
   */
  public static <T, U> Remainder<U> whenAllComplete(
      List<Computation<T>> cList, CFunction<List<T>, U> f) {
    // One slot per input, created in input order, so slot i always belongs to cList.get(i)
    // whichever computation finishes first; this pairing is what keeps the output list in input
    // order.
    List<AtomicReference<T>> refs = new ArrayList<>(cList.size());
    for (@SuppressWarnings("unused") var unused : cList) {
      refs.add(new AtomicReference<>());
    }
    return Async.await(
            id -> {
              for (int i = 0; i < cList.size(); ++i) {
                id.async(cList.get(i).run().thenConsume(refs.get(i)::set));
              }
            })
        .thenApply(
            ignored ->
                f.apply(refs.stream().map(AtomicReference::get).collect(Collectors.toList())));
  }

  public static <T> Remainder<T> firstNonNullResponse(Computation<T> c1, Computation<T> c2) {
    return firstNonNullResponse(ImmutableList.of(c1, c2));
  }

  public static <T> Remainder<T> firstNonNullResponse(
      Computation<T> c1, Computation<T> c2, Computation<T> c3) {
    return firstNonNullResponse(ImmutableList.of(c1, c2, c3));
  }

  public static <T> Remainder<T> firstNonNullResponse(List<Computation<T>> computations) {
    // firstNonNullResult holds the winning value, and firstException holds only the earliest
    // failure.
    AtomicReference<T> firstNonNullResult = new AtomicReference<>();
    AtomicReference<Throwable> firstException = new AtomicReference<>();
    // An empty list throws IllegalStateException before anything runs.
    Preconditions.checkState(!computations.isEmpty(), "Supply at least one computation.");
    return Async.await(
            id -> {
              for (Computation<T> c : computations) {
                // tryCatch turns any failure into a completed null, so one failing computation
                // does not fail the whole await; the throwable is only recorded.
                id.async(
                    Computation.tryCatch(
                        () ->
                            c.run()
                                .thenConsume(
                                    value -> {
                                      // Null values are ignored so another computation can still
                                      // supply a value; only a non-null value calls terminateNow.
                                      if (value != null) {
                                        firstNonNullResult.set(value);
                                        id.terminateNow();
                                      }
                                    }),
                        Throwable.class,
                        t -> {
                          // compareAndSet against null keeps the first recorded throwable and
                          // drops later ones.
                          firstException.compareAndSet(null, t);
                          return Computation.completed(null);
                        }));
              }
            })
        .thenCompose(
            ignored -> {
              // A non-null result wins even if others failed, then the first exception, then null.
              // For example, if c1 throws, c2 returns null and c3 returns "x", the result is "x";
              // if c3 had also returned null, the result fails with c1's exception.
              T result = firstNonNullResult.get();
              if (result != null) {
                return Computation.completed(result);
              }
              Throwable hasException = firstException.get();
              if (hasException != null) {
                return Computation.failed(hasException);
              }
              return Computation.completed(null);
            });
  }

  public static <T> Remainder<T> whenFirstCompletes(Computation<T> c1, Computation<T> c2) {
    AtomicReference<T> r = new AtomicReference<>();
    // Unlike firstNonNullResponse, a null value also counts as finishing, and exceptions are not
    // caught here; whichever computation's thenConsume runs stores its value and calls
    // terminateNow, and thenRun then returns what r holds.
    return Async.await(
            id -> {
              id.async(
                  c1.run()
                      .thenConsume(
                          value -> {
                            r.set(value);
                            id.terminateNow();
                          }));
              id.async(
                  c2.run()
                      .thenConsume(
                          value -> {
                            r.set(value);
                            id.terminateNow();
                          }));
            })
        .thenRun((Callable<T>) r::get);
  }

  public static <T> Remainder<T> retryLoop(
      Computation<T> toRetry,
      CFunction<Exception, Remainder<T>> exceptionHandler,
      int tryCount) {
    // tries counts failures for this call. With tryCount 3: failure 1 gives 1 < 3 and continues,
    // failure 2 gives 2 < 3 and continues, failure 3 gives 3 and goes to exceptionHandler. With
    // tryCount of 1 or less, the first failure goes straight to the handler. Only Exception is
    // caught, so an Error passes through.
    AtomicInteger tries = new AtomicInteger();
    return Computation.doOnce(
        retryLoop ->
            Computation.tryCatch(
                toRetry,
                Exception.class,
                t ->
                    tries.incrementAndGet() < tryCount
                        ? retryLoop.continueIt()
                        : exceptionHandler.apply(t)));
  }

  public static <T> Remainder<T> pause(
      T value, Duration delay, ScheduledExecutorService scheduledExecutorService, CScheduler scheduler) {
    // A zero or negative delay skips the executor and yields the value on the scheduler.
    if (!Durations.isPositive(delay)) {
      return Computation.yield(value, scheduler);
    }
    Computation.Triggerable<T> delayed = Computation.triggerable(value, scheduler);
    // Duration.toNanos throws ArithmeticException for a delay too large to fit in a long of
    // nanoseconds.
    scheduledExecutorService.schedule(delayed.trigger, delay.toNanos(), TimeUnit.NANOSECONDS);
    return delayed;
  }
}
