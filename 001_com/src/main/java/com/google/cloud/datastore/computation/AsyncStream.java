/*
 * Async iteration: next(scheduler) completes with a Boolean; get returns the current element.
 */
package com.google.cloud.datastore.computation;

public interface AsyncStream<T> {
  public Remainder<Boolean> next(CScheduler scheduler) throws Exception;
  public T get();
}
