/*
 * Runs a keyed map of operations, each of which takes an unthrottler, records each operation's
 * output or throwable under its key, and returns a snapshot map of those Results once all have
 * finished. ops starts as a copy of the caller's map and loses each entry whose operation
 * succeeds, while outputs gathers Result objects from operations running at the same time. A
 * single operation runs directly with the given unthrottler; otherwise all run inside
 * unthrottler.unthrottle, each spawned through the throttler with its own new unthrottler.
 */
package com.google.cloud.datastore.computation;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

public class ParallelComputation<K, T, CU extends CUnthrottler<CU, CT>, CT extends CThrottler<CU, CT>>
    implements Computation<ImmutableMap<K, ParallelComputation.Result<T>>> {

  private final Map<K, CFunction<CU, Remainder<T>>> ops;
  private final Map<K, Result<T>> outputs;
  private final CU unthrottler;

  /**
   * Unthrottles many operations, waits for them all to complete, returns the completed
   * operations' outputs and exceptions keyed by operation. Non-blocking.
   */
  public ParallelComputation(Map<K, CFunction<CU, Remainder<T>>> ops, CU unthrottler) {
    // Copied so that removing succeeded keys never touches the caller's map; ConcurrentHashMap
    // rejects null keys and values with NullPointerException.
    this.ops = new ConcurrentHashMap<>(ops);
    this.outputs = new ConcurrentHashMap<>(ops.size());
    this.unthrottler = Preconditions.checkNotNull(unthrottler);
  }

  @Override
  public Remainder<ImmutableMap<K, Result<T>>> run() throws Exception {
    // Keys are snapshotted before anything starts, because succeeding operations remove themselves
    // from ops during the run.
    ImmutableList<K> remaining = ImmutableList.copyOf(ops.keySet());
    Remainder<?> runner;
    // With exactly one key the unthrottle/spawn path is skipped; with zero keys the else branch
    // awaits nothing and the result is an empty map.
    if (remaining.size() == 1) {
      K key = remaining.get(0);
      runner = runOne(key, () -> ops.get(key).apply(unthrottler));
    } else {
      runner =
          unthrottler.unthrottle(
              throttler ->
                  Async.await(
                      id -> {
                        Iterator<K> iterator = remaining.iterator();
                        while (iterator.hasNext()) {
                          K key = iterator.next();
                          id.async(runOneParallel(throttler, key));
                        }
                      }));
    }
    // outputs is never cleared and only successes leave ops, so calling run again reruns only
    // previously failed keys, overwrites their Results, and returns all stored Results.
    return runner.thenRun(
        (Callable<ImmutableMap<K, Result<T>>>) () -> ImmutableMap.copyOf(outputs));
  }

  private Remainder<?> runOneParallel(CT throttler, K key) {
    return runOne(key, () -> throttler.spawn(newUnthrottler -> ops.get(key).apply(newUnthrottler)));
  }

  /**
   * Any Throwable becomes an error Result, so one failing operation neither stops the others nor
   * fails run; the failed key stays in ops.
   */
  private Remainder<?> runOne(K key, Computation<T> opRunner) {
    return Computation.tryCatch(
        () ->
            opRunner.run().thenConsume(
                value -> {
                  outputs.put(key, Result.ofOutput(value));
                  ops.remove(key);
                }),
        Throwable.class, t -> {
          outputs.put(key, Result.ofThrowable(t));
          return Computation.completed(null);
        });
  }

  /** Holds either the output of an operation or the throwable it failed with. */
  public static final class Result<T> {

    @Nullable private final T output;

    @Nullable private final Throwable throwable;

    /**
     * ofOutput may store a null output, so both fields can be null; isError checks only throwable
     * to tell the two kinds apart.
     */
    private Result(@Nullable T output, @Nullable Throwable throwable) {
      this.output = output;
      this.throwable = throwable;
    }

    public static <T> Result<T> ofOutput(@Nullable T output) {
      return new Result<>(output, null);
    }

    public static <T> Result<T> ofThrowable(Throwable throwable) {
      return new Result<>(null, Preconditions.checkNotNull(throwable));
    }

    public boolean isError() {
      return throwable != null;
    }

    @Nullable
    public T output() {
      // Asking an error Result for its output throws IllegalStateException, and throwable() does
      // the same on a successful Result.
      Preconditions.checkState(throwable == null);
      return output;
    }

    public Throwable throwable() {
      Preconditions.checkState(throwable != null);
      return throwable;
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof Result)) {
        return false;
      }
      // The type parameter is not checked at runtime, so two Results are equal whenever both
      // fields are equal, matching hashCode.
      Result<?> otherResult = (Result<?>) other;
      return Objects.equals(output, otherResult.output)
          && Objects.equals(throwable, otherResult.throwable);
    }

    @Override
    public int hashCode() {
      return Objects.hash(output, throwable);
    }
  }
}
