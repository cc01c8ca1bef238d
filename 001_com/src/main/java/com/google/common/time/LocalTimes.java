package com.google.common.time;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.DiscreteDomain;

import java.time.LocalTime;
import java.time.temporal.ChronoUnit;

import org.jspecify.nullness.Nullable;

/**
 * Utilities for working with {@link LocalTime} instances.
 */
@GwtIncompatible
public final class LocalTimes {
  private LocalTimes() {}

  /**
   * A {@link DiscreteDomain} over the {@link LocalTime} type with nanosecond resolution.
   *
   * <p>The range of supported dates is defined by {@link LocalTime#MIN} to {@link LocalTime#MAX},
   * although any time representable can be normalized to a {@code LocalTime}.
   *
   * <p>When comparing any {@code LocalTime} to another using {@link LocalTime#compareTo}, the
   * result is identical to the order as a {@link TreeRangeSet} of the same {@code
   * Range<LocalTime>}.
   */
  private static final class LocalTimeDomain extends DiscreteDomain<LocalTime> {
    private static final LocalTimeDomain INSTANCE = new LocalTimeDomain();

    private LocalTimeDomain() {}

    @Override
    public LocalTime minValue() {
      return LocalTime.MIN;
    }

    @Override
    public LocalTime maxValue() {
      return LocalTime.MAX;
    }

    @Override
    @Nullable public LocalTime next(LocalTime value) {
      // Null at LocalTime.MAX; plusNanos would otherwise wrap around to midnight rather than fail.
      return value.equals(maxValue()) ? null : value.plusNanos(1);
    }

    @Override
    @Nullable public LocalTime previous(LocalTime value) {
      // Null at midnight, since minusNanos would wrap to the end of the day.
      return value.equals(minValue()) ? null : value.minusNanos(1);
    }

    @Override
    public long distance(LocalTime start, LocalTime end) {
      // Both times lie within one day, so the result fits in a long; negative when end comes
      // before start.
      return start.until(end, ChronoUnit.NANOS);
    }

    @Override
    public String toString() {
      return "LocalTimes.domain()";
    }
  }

  /**
   * Returns a {@link DiscreteDomain} over the {@code LocalTime} type with nanosecond resolution.
   *
   * <p>The range of supported dates is defined by {@link LocalTime#MIN} to {@link LocalTime#MAX},
   * although any time representable can be normalized to a {@code LocalTime}.
   *
   * <p>When comparing any{@code LocalTime} to another using {@link LocalTime#compareTo}, the result
   * is identical to the order as a {@link TreeRangeSet} of the same {@code
   * Range<LocalTime>}.
   */
  public static DiscreteDomain<LocalTime> domain() {
    return LocalTimeDomain.INSTANCE;
  }
}
