/*
 * Wraps a piece of data of any type together with the Instant it was read at, as an immutable
 * generic value. The constructor rejects null for either value.
 */
package com.google.cloud.datastore.core.rep;

import java.time.Instant;

import org.jspecify.nullness.Nullable;

final class AutoValue_DataWithReadTime<T> extends DataWithReadTime<T> {

  private final T data;

  private final Instant readTime;

  AutoValue_DataWithReadTime(
      T data,
      Instant readTime) {
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
    if (readTime == null) {
      throw new NullPointerException("Null readTime");
    }
    this.readTime = readTime;
  }

  @Override
  public T data() {
    return data;
  }

  @Override
  public Instant readTime() {
    return readTime;
  }

  @Override
  public String toString() {
    return "DataWithReadTime{"
        + "data=" + data + ", "
        + "readTime=" + readTime
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DataWithReadTime) {
      // The wildcard cast ignores the type argument, so equality rests only on the data's own
      // equals and on the read time.
      DataWithReadTime<?> that = (DataWithReadTime<?>) o;
      return this.data.equals(that.data())
          && this.readTime.equals(that.readTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= data.hashCode();
    h$ *= 1000003;
    h$ ^= readTime.hashCode();
    return h$;
  }

}
