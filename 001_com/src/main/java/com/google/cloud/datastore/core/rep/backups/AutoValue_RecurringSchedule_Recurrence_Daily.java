package com.google.cloud.datastore.core.rep.backups;

import java.time.LocalTime;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_RecurringSchedule_Recurrence_Daily extends RecurringSchedule.Recurrence.Daily {

  private final LocalTime time;

  private AutoValue_RecurringSchedule_Recurrence_Daily(
      LocalTime time) {
    this.time = time;
  }

  @Override
  public LocalTime time() {
    return time;
  }

  @Override
  public String toString() {
    return "Daily{"
        + "time=" + time
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecurringSchedule.Recurrence.Daily) {
      RecurringSchedule.Recurrence.Daily that = (RecurringSchedule.Recurrence.Daily) o;
      return this.time.equals(that.time());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= time.hashCode();
    return h$;
  }

  static final class Builder extends RecurringSchedule.Recurrence.Daily.Builder {
    private LocalTime time;
    Builder() {
    }
    @Override
    public RecurringSchedule.Recurrence.Daily.Builder time(LocalTime time) {
      if (time == null) {
        throw new NullPointerException("Null time");
      }
      this.time = time;
      return this;
    }
    @Override
    public RecurringSchedule.Recurrence.Daily build() {
      if (this.time == null) {
        String missing = " time";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RecurringSchedule_Recurrence_Daily(
          this.time);
    }
  }

}
