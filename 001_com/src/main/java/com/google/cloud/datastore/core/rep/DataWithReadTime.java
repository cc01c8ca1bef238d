/*
 * Pairs any value with the instant at which it was read, held as an immutable AutoValue.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

import java.time.Instant;

@AutoValue
public abstract class DataWithReadTime<T> {
  public abstract T data();

  public abstract Instant readTime();

  public static <T> DataWithReadTime<T> of(T data, Instant readTime) {
    return new AutoValue_DataWithReadTime<>(data, readTime);
  }

  /**
   * When no read time is given, Instant.EPOCH is recorded as the read time.
   */
  public static <T> DataWithReadTime<T> of(T data) {
    return of(data, Instant.EPOCH);
  }
}
