package com.google.thirdparty.jodatime;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.time.Clock;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.ReadableInstant;

/**
 * Provides access to current dates and times using Joda Time, for convenience.
 */
@Deprecated
@GwtCompatible
public class JodaLocalClock {
  /**
   * Readings come from this clock rather than the system clock, so a test clock can control every
   * result below.
   */
  private final Clock clock;
  private final DateTimeZone zone;

  /**
   * Constructs a new {@link JodaLocalClock}, using the given {@link Clock} and {@link
   * DateTimeZone}.
   *
   * @param clock the {@link Clock} to get readings from
   * @param zone the zone to use
   */
  @Deprecated
  @Inject
  public JodaLocalClock(Clock clock, DateTimeZone zone) {
    // Both fields are checked at construction so each method can use them without a null test.
    this.clock = Preconditions.checkNotNull(clock);
    this.zone = Preconditions.checkNotNull(zone);
  }

  /** Returns the current time in the configured timezone. */
  @Deprecated
  public DateTime now() {
    return clock.now().toDateTime(zone);
  }

  /** Returns today's date in the configured timezone. */
  @Deprecated
  public LocalDate today() {
    // The current instant is read once, so the date and its zone offset describe the same moment.
    return new LocalDate(clock.now(), zone);
  }

  /**
   * Returns yesterday's date in the configured timezone.
   *
   * @see #today()
   */
  @Deprecated
  public LocalDate yesterday() {
    // Computed from a single clock reading, so this never disagrees with today() by crossing
    // midnight between two reads.
    return new LocalDate(clock.now(), zone).minusDays(1);
  }

  /**
   * Returns tomorrow's date in the configured timezone.
   *
   * @see #today()
   */
  @Deprecated
  public LocalDate tomorrow() {
    return new LocalDate(clock.now(), zone).plusDays(1);
  }

  /** Returns the start of today in the configured timezone. */
  @Deprecated
  public DateTime startOfToday() {
    return now().withTimeAtStartOfDay();
  }

  /** Returns whether the given instant is today in the configured timezone. */
  @Deprecated
  public boolean isToday(ReadableInstant instant) {
    // Dates are compared in the configured zone, so an instant can be "today" here and not in UTC.
    // The clock is read again on every call.
    return new LocalDate(Preconditions.checkNotNull(instant), zone).equals(today());
  }

  /** Returns the current time-of-day in the configured timezone. */
  @Deprecated
  public LocalTime timeOfDay() {
    // now() is already in the zone; passing the zone again keeps the conversion explicit.
    return new LocalTime(now(), zone);
  }
}
