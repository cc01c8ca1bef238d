/*
 * Immutable monthly recurrence made of a day number and a time of day, with value-based equals,
 * hashCode and toString. Its Builder is driven by
 * RecurringSchedule.Recurrence.Monthly.Builder.build(). That method reads day() to check the range
 * and only then calls autoBuild() to create the instance.
 */
package com.google.cloud.datastore.core.rep.backups;

import java.time.LocalTime;

import org.jspecify.nullness.Nullable;

final class AutoValue_RecurringSchedule_Recurrence_Monthly extends RecurringSchedule.Recurrence.Monthly {

  private final int day;
  private final LocalTime time;

  private AutoValue_RecurringSchedule_Recurrence_Monthly(
      int day,
      LocalTime time) {
    this.day = day;
    this.time = time;
  }

  @Override
  public int day() {
    return day;
  }

  @Override
  public LocalTime time() {
    return time;
  }

  @Override
  public String toString() {
    return "Monthly{"
        + "day=" + day + ", "
        + "time=" + time
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecurringSchedule.Recurrence.Monthly) {
      RecurringSchedule.Recurrence.Monthly that = (RecurringSchedule.Recurrence.Monthly) o;
      // day is a primitive, so it is compared with ==; time is never null after build, so it can
      // call equals directly.
      return this.day == that.day()
          && this.time.equals(that.time());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= day;
    h$ *= 1000003;
    h$ ^= time.hashCode();
    return h$;
  }

  static final class Builder extends RecurringSchedule.Recurrence.Monthly.Builder {
    private int day;
    private LocalTime time;
    /**
     * day is a primitive int that defaults to 0, so this bit records whether day(int) was actually
     * called; a value of 1 means it was.
     */
    private byte set$0;
    Builder() {
    }
    @Override
    public RecurringSchedule.Recurrence.Monthly.Builder day(int day) {
      this.day = day;
      set$0 |= (byte) 1;
      return this;
    }
    /**
     * Lets the outer build() read the day for its range check; it throws rather than return the
     * default 0 when day was never set.
     */
    @Override
    int day() {
      if ((set$0 & 1) == 0) {
        throw new IllegalStateException("Property \"day\" has not been set");
      }
      return day;
    }
    @Override
    public RecurringSchedule.Recurrence.Monthly.Builder time(LocalTime time) {
      if (time == null) {
        throw new NullPointerException("Null time");
      }
      this.time = time;
      return this;
    }
    @Override
    RecurringSchedule.Recurrence.Monthly autoBuild() {
      // set$0 is 1 only after day(int) has been called, so any other value means day is missing.
      if (set$0 != 1
          || this.time == null) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" day");
        }
        if (this.time == null) {
          missing.append(" time");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RecurringSchedule_Recurrence_Monthly(
          this.day,
          this.time);
    }
  }

}
