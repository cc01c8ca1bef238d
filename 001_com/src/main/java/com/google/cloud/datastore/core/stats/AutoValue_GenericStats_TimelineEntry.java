/*
 * Immutable pair of Durations, an offset and a length, describing one timeline entry. Both are
 * required, and equality and hashing are by value.
 */
package com.google.cloud.datastore.core.stats;

import java.time.Duration;

import org.jspecify.nullness.Nullable;

final class AutoValue_GenericStats_TimelineEntry extends GenericStats.TimelineEntry {

  private final Duration offset;

  private final Duration duration;

  AutoValue_GenericStats_TimelineEntry(
      Duration offset,
      Duration duration) {
    // A null argument fails construction with a NullPointerException naming the field. Because of
    // this, offset() and duration() never return null and equals can dereference them directly.
    if (offset == null) {
      throw new NullPointerException("Null offset");
    }
    this.offset = offset;
    if (duration == null) {
      throw new NullPointerException("Null duration");
    }
    this.duration = duration;
  }

  @Override
  public Duration offset() {
    return offset;
  }

  @Override
  public Duration duration() {
    return duration;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Duration.equals compares seconds and nanoseconds, so an entry built with
    // Duration.ofMinutes(1) equals one built with Duration.ofSeconds(60).
    if (o instanceof GenericStats.TimelineEntry) {
      GenericStats.TimelineEntry that = (GenericStats.TimelineEntry) o;
      return this.offset.equals(that.offset())
          && this.duration.equals(that.duration());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-by-1000003 and XOR scheme as the other value classes, with offset mixed in
    // before duration.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= offset.hashCode();
    h$ *= 1000003;
    h$ ^= duration.hashCode();
    return h$;
  }

}
