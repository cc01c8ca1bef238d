package com.google.thirdparty.jodatime;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeFieldType;
import org.joda.time.ReadableDateTime;
import org.joda.time.ReadablePartial;

/**
 * An enumeration of days of week, each mapped to its Joda-Time day-of-week constant.
 */
@Deprecated
@GwtCompatible(emulated = true)
public enum JodaDayOfWeek {
  @Deprecated
  SATURDAY(DateTimeConstants.SATURDAY),

  @Deprecated
  SUNDAY(DateTimeConstants.SUNDAY),

  @Deprecated
  MONDAY(DateTimeConstants.MONDAY),

  @Deprecated
  TUESDAY(DateTimeConstants.TUESDAY),

  @Deprecated
  WEDNESDAY(DateTimeConstants.WEDNESDAY),

  @Deprecated
  THURSDAY(DateTimeConstants.THURSDAY),

  @Deprecated
  FRIDAY(DateTimeConstants.FRIDAY);

  /** Constant from {@code DateTimeConstants} defining this object. */
  private final int jodaConstant;

  private static final ImmutableList<JodaDayOfWeek> VALUES = ImmutableList.copyOf(values());

  private JodaDayOfWeek(int jodaConstant) {
    this.jodaConstant = jodaConstant;
  }

  /**
   * Returns a Joda-Time day of week constant from {@link DateTimeConstants}.
   */
  @Deprecated
  public int toJoda() {
    return jodaConstant;
  }

  /**
   * Returns a {@code JodaDayOfWeek} instance from a Joda-Time day-of-week constant.
   *
   * @param jodaConstant should be between {@code 1} and {@code 7}, inclusive
   * @throws IllegalArgumentException if {@code jodaConstant} is not a valid day-of-week value
   */
  @Deprecated
  public static JodaDayOfWeek fromJoda(int jodaConstant) {
    switch (jodaConstant) {
      case DateTimeConstants.MONDAY:
        return JodaDayOfWeek.MONDAY;
      case DateTimeConstants.TUESDAY:
        return JodaDayOfWeek.TUESDAY;
      case DateTimeConstants.WEDNESDAY:
        return JodaDayOfWeek.WEDNESDAY;
      case DateTimeConstants.THURSDAY:
        return JodaDayOfWeek.THURSDAY;
      case DateTimeConstants.FRIDAY:
        return JodaDayOfWeek.FRIDAY;
      case DateTimeConstants.SATURDAY:
        return JodaDayOfWeek.SATURDAY;
      case DateTimeConstants.SUNDAY:
        return JodaDayOfWeek.SUNDAY;
      default:
        throw new IllegalArgumentException(
            "invalid Joda-Time day-of-week constant: " + jodaConstant);
    }
  }

  /**
   * Returns a {@code JodaDayOfWeek} instance from a {@code java.util.Calendar} day-of-week
   * constant, where {@code 1} is Sunday and {@code 7} is Saturday.
   *
   * @param calendarConstant should be between {@code 1} and {@code 7}, inclusive
   * @throws IllegalArgumentException if {@code calendarConstant} is not a valid day-of-week value
   */
  @Deprecated
  public static JodaDayOfWeek fromCalendarConstant(int calendarConstant) {
    if (calendarConstant < 1 || calendarConstant > 7) {
      throw new IllegalArgumentException("invalid Calendar day-of-week constant: "
          + calendarConstant);
    }
    return fromJoda(calendarConstant > 1 ? calendarConstant - 1 : DateTimeConstants.SUNDAY);
  }

  /**
   * Returns the day-of-week of the specified date-time.
   */
  @GwtIncompatible("ReadableDateTime")
  public static JodaDayOfWeek of(ReadableDateTime dateTime) {
    return fromJoda(dateTime.getDayOfWeek());
  }

  /**
   * Returns the day-of-week of the specified local date.
   */
  @GwtIncompatible("ReadablePartial.get()")
  public static JodaDayOfWeek of(ReadablePartial date) {
    return fromJoda(date.get(DateTimeFieldType.dayOfWeek()));
  }

  /**
   * Returns an immutable list containing the values from this class reordered to start at {@code
   * startWith}, similar to {@code JodaDayOfWeek.values()}. The {@code startWith} day is included in
   * the first position of the resulting list.
   */
  public static ImmutableList<JodaDayOfWeek> values(JodaDayOfWeek startWith) {
    Preconditions.checkNotNull(startWith);
    return ImmutableList.<JodaDayOfWeek>builder()
        .addAll(VALUES.subList(startWith.ordinal(), VALUES.size()))
        .addAll(VALUES.subList(0, startWith.ordinal()))
        .build();
  }

  /**
   * Returns a day-of-week after {@code days} number of days. Use negative {@code days} to
   * subtract.
   */
  @Deprecated
  public JodaDayOfWeek plusDays(int days) {
    return VALUES.get(mod7((long) this.ordinal() + days));
  }

  /**
   * Returns a day-of-week before {@code days} number of days. Use negative {@code days} to
   * add.
   */
  @Deprecated
  public JodaDayOfWeek minusDays(int days) {
    return VALUES.get(mod7((long) this.ordinal() - days));
  }

  /**
   * Implements proper mathematical modulus of {@code a} by 7, unlike the {@code x % 7}
   * built-in, which can fail to return non-negative values for negative inputs.
   */
  private static int mod7(long a) {
    int result = (int) (a % 7);
    return (result < 0) ? result + 7 : result;
  }

  /**
   * Returns the number of days this must be incremented by until it equals the first argument.
   */
  public int daysUntil(JodaDayOfWeek that) {
    Preconditions.checkNotNull(that);
    return mod7(that.ordinal() - this.ordinal());
  }
}
