/*
 * Immutable weekly recurrence made of a day of the week and a time of day, with value-based
 * equals, hashCode and toString. Both parts are required. Each Builder setter rejects null at
 * once, and build() rejects a builder where either part was never set, naming every missing part
 * in one IllegalStateException.
 */
package com.google.cloud.datastore.core.rep.backups;

import java.time.DayOfWeek;
import java.time.LocalTime;

import org.jspecify.nullness.Nullable;

final class AutoValue_RecurringSchedule_Recurrence_Weekly extends RecurringSchedule.Recurrence.Weekly {

  private final DayOfWeek day;
  private final LocalTime time;

  private AutoValue_RecurringSchedule_Recurrence_Weekly(
      DayOfWeek day,
      LocalTime time) {
    this.day = day;
    this.time = time;
  }

  @Override
  public DayOfWeek day() {
    return day;
  }

  @Override
  public LocalTime time() {
    return time;
  }

  @Override
  public String toString() {
    return "Weekly{"
        + "day=" + day + ", "
        + "time=" + time
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any Weekly implementation with the same day and time counts as equal, since the comparison
    // goes through its accessors.
    if (o instanceof RecurringSchedule.Recurrence.Weekly) {
      RecurringSchedule.Recurrence.Weekly that = (RecurringSchedule.Recurrence.Weekly) o;
      return this.day.equals(that.day())
          && this.time.equals(that.time());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-then-XOR fold as the other value types here, taking day first and
    // time second.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= day.hashCode();
    h$ *= 1000003;
    h$ ^= time.hashCode();
    return h$;
  }

  static final class Builder extends RecurringSchedule.Recurrence.Weekly.Builder {
    private DayOfWeek day;
    private LocalTime time;
    Builder() {
    }
    @Override
    public RecurringSchedule.Recurrence.Weekly.Builder day(DayOfWeek day) {
      if (day == null) {
        throw new NullPointerException("Null day");
      }
      this.day = day;
      return this;
    }
    @Override
    public RecurringSchedule.Recurrence.Weekly.Builder time(LocalTime time) {
      if (time == null) {
        throw new NullPointerException("Null time");
      }
      this.time = time;
      return this;
    }
    @Override
    public RecurringSchedule.Recurrence.Weekly build() {
      // For example, a Builder with only time set fails with "Missing required properties: day".
      if (this.day == null
          || this.time == null) {
        StringBuilder missing = new StringBuilder();
        if (this.day == null) {
          missing.append(" day");
        }
        if (this.time == null) {
          missing.append(" time");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RecurringSchedule_Recurrence_Weekly(
          this.day,
          this.time);
    }
  }

}
