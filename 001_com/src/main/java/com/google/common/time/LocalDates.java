package com.google.common.time;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.DiscreteDomain;

import java.time.LocalDate;

import org.jspecify.nullness.Nullable;

/**
 * Utilities for working with {@link LocalDate} instances.
 */
@GwtIncompatible
public final class LocalDates {
  private LocalDates() {}

  /**
   * A {@link DiscreteDomain} over the {@link LocalDate} type with day resolution.
   *
   * <p>The range of supported dates is defined by {@link LocalDate#MIN} to {@link LocalDate#MAX}.
   *
   * <p>When comparing any {@code LocalDate} to another using {@link LocalDate#compareTo}, the
   * result is identical to the order as a {@link TreeRangeSet} of the same {@code
   * Range<LocalDate>}.
   */
  private static final class LocalDateDomain extends DiscreteDomain<LocalDate> {
    private static final LocalDateDomain INSTANCE = new LocalDateDomain();

    private LocalDateDomain() {}

    @Override
    public LocalDate minValue() {
      return LocalDate.MIN;
    }

    @Override
    public LocalDate maxValue() {
      return LocalDate.MAX;
    }

    @Override
    @Nullable public LocalDate next(LocalDate value) {
      // Null at LocalDate.MAX because plusDays would throw past it.
      return value.equals(maxValue()) ? null : value.plusDays(1);
    }

    @Override
    @Nullable public LocalDate previous(LocalDate value) {
      // Null at LocalDate.MIN because minusDays would throw before it.
      return value.equals(minValue()) ? null : value.minusDays(1);
    }

    @Override
    public long distance(LocalDate start, LocalDate end) {
      // Epoch days of the LocalDate extremes differ by far less than a long can hold, so this
      // subtraction cannot overflow; negative when end precedes start.
      return end.toEpochDay() - start.toEpochDay();
    }

    @Override
    public String toString() {
      return "LocalDates.domain()";
    }
  }

  /**
   * Returns a {@link DiscreteDomain} over the {@code LocalDate} type with day resolution.
   *
   * <p>The range of supported dates is defined by {@link LocalDate#MIN} to {@link LocalDate#MAX}.
   *
   * <p>When comparing any{@code LocalDate} to another using {@link LocalDate#compareTo}, the result
   * is identical to the order as a {@link TreeRangeSet} of the same {@code
   * Range<LocalDate>}.
   */
  public static DiscreteDomain<LocalDate> domain() {
    return LocalDateDomain.INSTANCE;
  }
}
