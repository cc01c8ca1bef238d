package com.google.cloud.datastore.computation;

/**
 * Lets a body start several asynchronous operations. The {@link Remainder} returned from
 * {@link #await} completes once all of them have finished, one of them has failed, or
 * {@link #terminateNow} was called.
 */
public interface Async {
  /**
   * The body runs synchronously here, so every operation it registers is in the list before the
   * returned remainder is processed.
   */
  public static Remainder<Void> await(CConsumer<Async> body) {
    AsyncImpl async = new AsyncImpl();
    async.run(body);
    return async;
  }

  /**
   * Adds an operation that the {@link Remainder} returned from {@link #await} waits for.
   */
  void async(@AllowPartiallyExecuted Remainder<?> operation);

  /**
   * Stops waiting for the remaining operations: the next completion check finishes the
   * {@link #await} result with {@code null}, and failures are no longer reported.
   */
  void terminateNow();

  /**
   * Returns true if {@link #terminateNow} was previously called.
   */
  boolean terminatedEarly();
}
