package com.google.cloud.datastore.core.rep.backups;

import java.util.Objects;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoOneOfProcessor")
final class AutoOneOf_RecurringSchedule_Recurrence {
  private AutoOneOf_RecurringSchedule_Recurrence() {} // There are no instances of this type.

  static RecurringSchedule.Recurrence daily(RecurringSchedule.Recurrence.Daily daily) {
    Objects.requireNonNull(daily);
    return new Impl_daily(daily);
  }

  static RecurringSchedule.Recurrence weekly(RecurringSchedule.Recurrence.Weekly weekly) {
    Objects.requireNonNull(weekly);
    return new Impl_weekly(weekly);
  }

  static RecurringSchedule.Recurrence monthly(RecurringSchedule.Recurrence.Monthly monthly) {
    Objects.requireNonNull(monthly);
    return new Impl_monthly(monthly);
  }

  // Parent class that each implementation will inherit from.
  private abstract static class Parent_ extends RecurringSchedule.Recurrence {
    @Override
    public RecurringSchedule.Recurrence.Daily daily() {
      throw new UnsupportedOperationException(typeOf().toString());
    }
    @Override
    public RecurringSchedule.Recurrence.Weekly weekly() {
      throw new UnsupportedOperationException(typeOf().toString());
    }
    @Override
    public RecurringSchedule.Recurrence.Monthly monthly() {
      throw new UnsupportedOperationException(typeOf().toString());
    }
  }

  // Implementation when the contained property is "daily".
  private static final class Impl_daily extends Parent_ {
    private final RecurringSchedule.Recurrence.Daily daily;
    Impl_daily(RecurringSchedule.Recurrence.Daily daily) {
      this.daily = daily;
    }
    @Override
    public RecurringSchedule.Recurrence.Daily daily() {
      return daily;
    }
    @Override
    public String toString() {
      return "Recurrence{daily=" + this.daily + "}";
    }
    @Override
    public boolean equals(Object x) {
      if (x instanceof RecurringSchedule.Recurrence) {
        RecurringSchedule.Recurrence that = (RecurringSchedule.Recurrence) x;
        return this.typeOf() == that.typeOf()
            && this.daily.equals(that.daily());
      } else {
        return false;
      }
    }
    @Override
    public int hashCode() {
      return daily.hashCode();
    }
    @Override
    public RecurringSchedule.Recurrence.Type typeOf() {
      return RecurringSchedule.Recurrence.Type.DAILY;
    }
  }

  // Implementation when the contained property is "weekly".
  private static final class Impl_weekly extends Parent_ {
    private final RecurringSchedule.Recurrence.Weekly weekly;
    Impl_weekly(RecurringSchedule.Recurrence.Weekly weekly) {
      this.weekly = weekly;
    }
    @Override
    public RecurringSchedule.Recurrence.Weekly weekly() {
      return weekly;
    }
    @Override
    public String toString() {
      return "Recurrence{weekly=" + this.weekly + "}";
    }
    @Override
    public boolean equals(Object x) {
      if (x instanceof RecurringSchedule.Recurrence) {
        RecurringSchedule.Recurrence that = (RecurringSchedule.Recurrence) x;
        return this.typeOf() == that.typeOf()
            && this.weekly.equals(that.weekly());
      } else {
        return false;
      }
    }
    @Override
    public int hashCode() {
      return weekly.hashCode();
    }
    @Override
    public RecurringSchedule.Recurrence.Type typeOf() {
      return RecurringSchedule.Recurrence.Type.WEEKLY;
    }
  }

  // Implementation when the contained property is "monthly".
  private static final class Impl_monthly extends Parent_ {
    private final RecurringSchedule.Recurrence.Monthly monthly;
    Impl_monthly(RecurringSchedule.Recurrence.Monthly monthly) {
      this.monthly = monthly;
    }
    @Override
    public RecurringSchedule.Recurrence.Monthly monthly() {
      return monthly;
    }
    @Override
    public String toString() {
      return "Recurrence{monthly=" + this.monthly + "}";
    }
    @Override
    public boolean equals(Object x) {
      if (x instanceof RecurringSchedule.Recurrence) {
        RecurringSchedule.Recurrence that = (RecurringSchedule.Recurrence) x;
        return this.typeOf() == that.typeOf()
            && this.monthly.equals(that.monthly());
      } else {
        return false;
      }
    }
    @Override
    public int hashCode() {
      return monthly.hashCode();
    }
    @Override
    public RecurringSchedule.Recurrence.Type typeOf() {
      return RecurringSchedule.Recurrence.Type.MONTHLY;
    }
  }

}
