package com.google.type.util;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.common.annotations.PreferKotlinApi;
import com.google.common.collect.BoundType;
import com.google.common.collect.Range;
import com.google.common.primitives.Ints;
import com.google.errorprone.annotations.PreferStaticImport;
import com.google.protobuf.Duration;
import com.google.type.Date;
import com.google.type.DateTime;
import com.google.type.DateTime.TimeOffsetCase;
import com.google.type.DayOfWeek;
import com.google.type.Interval;
import com.google.type.TimeOfDay;
import com.google.type.TimeZone;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.OffsetDateTime;
import java.time.Year;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * Utility class for converting between {@code java.time} types and
 * corresponding protocol buffer message types.
 *
 * <p>This class mirrors the API of {@code com.google.protobuf.util.JavaTimeConversions}, whilst
 * extending it to cover important {@code java.time} classes that it does not (i.e.,
 * {@link LocalDate}, {@link LocalTime}, and {@link LocalDateTime}).
 */
public final class JavaTimeConversions {

    private JavaTimeConversions() {}

    /**
     * Converts an {@link Interval} to an equivalent instant {@link Range}.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaInstantRange",
            replacement = "interval.toJavaInstantRange()")
    public static Range<Instant> toJavaInstantRange(Interval interval) {
        // Validation comes first, so an interval that Intervals rejects never reaches Range
        // construction. Range.closedOpen would also throw if start were after end, but with a less
        // specific message.
        Intervals.checkValid(interval);

        if (interval.hasStartTime() && interval.hasEndTime()) {
            // The proto end time is exclusive, so the range is closed-open. An equal start and end
            // gives an empty range, e.g. [10:00, 10:00).
            return Range.closedOpen(
                    com.google.protobuf.util.JavaTimeConversions.toJavaInstant(interval.getStartTime()),
                    com.google.protobuf.util.JavaTimeConversions.toJavaInstant(interval.getEndTime()));
        } else if (interval.hasStartTime()) {
            // A missing end time means the range is unbounded above. The start stays inclusive.
            return Range.atLeast(
                    com.google.protobuf.util.JavaTimeConversions.toJavaInstant(interval.getStartTime()));
        } else if (interval.hasEndTime()) {
            // A missing start time means the range is unbounded below. The end stays exclusive,
            // matching the case with both bounds.
            return Range.lessThan(
                    com.google.protobuf.util.JavaTimeConversions.toJavaInstant(interval.getEndTime()));
        } else {
            // With neither bound set, every instant is contained.
            return Range.all();
        }
    }

    /**
     * Converts a closed-open instant {@link Range} to an equivalent {@link Interval}.
     *
     * @throws IllegalArgumentException if {@code instantRange} is not a closed-open range.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toProtoInterval",
            replacement = "instantRange.toProtoInterval()")
    public static Interval toProtoInterval(Range<Instant> instantRange) {
        // Each bound is checked and copied on its own. An unbounded side leaves its field unset,
        // the inverse of toJavaInstantRange.
        Interval.Builder intervalBuilder = Interval.newBuilder();
        if (instantRange.hasLowerBound()) {
            // Only a CLOSED lower bound maps, because the proto start time is inclusive. An open
            // lower bound such as (t, u) has no exact proto form.
            checkArgument(
                    instantRange.lowerBoundType().equals(BoundType.CLOSED),
                    "Interval proto only supports closed-open instant ranges, lower bound is %s.",
                    instantRange.lowerBoundType());

            intervalBuilder.setStartTime(
                    com.google.protobuf.util.JavaTimeConversions.toProtoTimestamp(
                            instantRange.lowerEndpoint()));
        }

        if (instantRange.hasUpperBound()) {
            // The upper bound must be OPEN because the proto end time is exclusive.
            // Range.atMost(t) is rejected rather than shifted by a nanosecond.
            checkArgument(
                    instantRange.upperBoundType().equals(BoundType.OPEN),
                    "Interval proto only supports closed-open instant ranges, upper bound is %s.",
                    instantRange.upperBoundType());

            intervalBuilder.setEndTime(
                    com.google.protobuf.util.JavaTimeConversions.toProtoTimestamp(
                            instantRange.upperEndpoint()));
        }

        // The built interval is validated by the same check toJavaInstantRange runs, so a returned
        // interval can be converted back.
        return Intervals.checkValid(intervalBuilder.build());
    }

    /**
     * Converts a {@link Date} and {@link TimeOfDay} to an equivalent {@link LocalDateTime}.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaLocalDateTime",
            replacement = "date.toJavaLocalDateTime(timeOfDay)")
    public static LocalDateTime toJavaLocalDateTime(Date date, TimeOfDay timeOfDay) {
        // Each half is validated by its own converter. A date with year or day 0 is rejected here
        // rather than filled in.
        return toJavaLocalDate(date).atTime(toJavaLocalTime(timeOfDay));
    }

    /**
     * Converts a proto {@link DateTime} to an equivalent {@link LocalDateTime}.
     *
     * @throws IllegalArgumentException if {@code dateTime} has the utc_offset or time_zone fields
     *                                  set, or the data values are invalid (as per
     *                                  {@link DateTimes#checkValid(DateTime)}.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaLocalDateTime",
            replacement = "dateTime.toJavaLocalDateTime()")
    public static LocalDateTime toJavaLocalDateTime(DateTime dateTime) {
        // The offset case is checked before field validity, so a zoned or offset DateTime fails
        // with this message. Dropping the zone would silently change the instant.
        checkArgument(
                dateTime.getTimeOffsetCase().equals(TimeOffsetCase.TIMEOFFSET_NOT_SET),
                "Time zone and offset must not be set in a LocalDateTime.");
        DateTimes.checkValid(dateTime);
        // Any DateTimeException from LocalDateTime.of propagates unwrapped here, unlike the zoned
        // and offset conversions.
        return LocalDateTime.of(
                dateTime.getYear(),
                dateTime.getMonth(),
                dateTime.getDay(),
                dateTime.getHours(),
                dateTime.getMinutes(),
                dateTime.getSeconds(),
                dateTime.getNanos());
    }

    /**
     * Converts a proto {@link Date} to an equivalent {@link LocalDate}. The proto must represent a
     * valid date, and must not have any unset fields.
     *
     * @throws IllegalArgumentException if any date field is not set.
     * @see Dates#checkValid()
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaLocalDate",
            replacement = "date.toJavaLocalDate()")
    public static LocalDate toJavaLocalDate(Date date) {
        Dates.checkValid(date);
        // Dates.checkValid accepts partial dates with year 0 or day 0, since the MonthDay and
        // YearMonth overloads of toProtoDate build them. A full date needs these extra checks.
        checkArgument(date.getYear() > 0, "Year must be specified.");
        checkArgument(date.getDay() > 0, "Day must be specified.");
        return LocalDate.of(date.getYear(), date.getMonth(), date.getDay());
    }

    /**
     * Converts a proto {@link Date} to the latest-possible {@link LocalDate} that matches the
     * provided proto. The proto must represent a valid date and must have a set year.
     *
     * <p>Examples:
     * <ul>
     *   <li>2024/00/00 -> 2024/12/31.</li>
     *   <li>2024/02/00 -> 2024/02/29.</li>
     *   <li>2023/02/00 -> 2023/02/28.</li>
     *   <li>2024/07/00 -> 2024/07/31.</li>
     *   <li>2024/07/15 -> 2024/07/15.</li>
     * </ul>
     *
     * @throws IllegalArgumentException if {@code year} is 0.
     * @see Dates#checkValid()
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaLocalDateLatest",
            replacement = "date.toJavaLocalDateLatest()")
    public static LocalDate toJavaLocalDateLatest(Date date) {
        Dates.checkValid(date);
        checkArgument(date.getYear() > 0, "Year must be specified.");

        // If only the year is set, this is the latest day of the year.
        if (date.getMonth() == 0) {
            // Month 0 means only the year is known, so the day is ignored. For example, 2024/00/00
            // gives 2024-12-31.
            return LocalDate.of(date.getYear(), 12, 31);
        }

        // If the month is set but not the day, this is the latest day of the month.
        if (date.getDay() == 0) {
            // YearMonth accounts for month length and leap years, so 2024/02 ends on the 29th and
            // 2023/02 on the 28th.
            return toJavaYearMonth(date).atEndOfMonth();
        }

        // If the month and day is set, this is that date.
        return toJavaLocalDate(date);
    }

    /**
     * Converts a proto {@link Date} to the earliest-possible {@link LocalDate} that matches the
     * provided proto. The proto must represent a valid date and must have a set year.
     *
     * <p>Examples:
     * <ul>
     *   <li>2024/00/00 -> 2024/01/01.</li>
     *   <li>2024/02/00 -> 2024/02/01.</li>
     *   <li>2023/02/00 -> 2023/02/01.</li>
     *   <li>2024/07/00 -> 2024/07/01.</li>
     *   <li>2024/07/15 -> 2024/07/15.</li>
     * </ul>
     *
     * @throws IllegalArgumentException if {@code year} is 0.
     * @see Dates#checkValid()
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaLocalDateEarliest",
            replacement = "date.toJavaLocalDateEarliest()")
    public static LocalDate toJavaLocalDateEarliest(Date date) {
        Dates.checkValid(date);
        checkArgument(date.getYear() > 0, "Year must be specified.");

        // If only the year is set, this is the earliest day of the year.
        if (date.getMonth() == 0) {
            // Month 0 means only the year is known. For example, 2024/00/00 gives 2024-01-01.
            return LocalDate.of(date.getYear(), 1, 1);
        }

        // If the month is set but not the day, this is the earliest day of the month.
        if (date.getDay() == 0) {
            // Day 1 exists in every month, so no length lookup is needed.
            return toJavaYearMonth(date).atDay(1);
        }

        // If the month and day is set, this is that date.
        return toJavaLocalDate(date);
    }

    /**
     * Converts a proto {@link Date} to an equivalent {@link YearMonth}. The proto must represent a
     * date with a set year and month.
     *
     * @throws IllegalArgumentException if {@code year} is unset.
     * @see Dates#checkValid()
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaYearMonth",
            replacement = "date.toJavaYearMonth()")
    public static YearMonth toJavaYearMonth(Date date) {
        Dates.checkValid(date);
        checkArgument(date.getYear() > 0, "Year must be specified.");
        // The day field is ignored, so 2024/07/15 and 2024/07/00 both give 2024-07.
        return YearMonth.of(date.getYear(), date.getMonth());
    }

    /**
     * Converts a proto {@link Date} to an equivalent {@link MonthDay}. The proto must represent a
     * date with a set month and day (an unset year is permitted).
     *
     * @throws IllegalArgumentException if {@code day} is unset.
     * @see Dates#checkValid()
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaMonthDay",
            replacement = "date.toJavaMonthDay()")
    public static MonthDay toJavaMonthDay(Date date) {
        Dates.checkValid(date);
        checkArgument(date.getDay() > 0, "Day must be specified.");
        // The year is ignored, so a year-0 date converts. MonthDay accepts 02/29 without a year.
        return MonthDay.of(date.getMonth(), date.getDay());
    }

    /**
     * Converts a proto {@link Date} to an equivalent {@link Year}. The proto must represent a
     * date with a set year (an unset month and day are permitted).
     *
     * @throws IllegalArgumentException if {@code year} is unset.
     * @see Dates#checkValid()
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaYear",
            replacement = "date.toJavaYear()")
    public static Year toJavaYear(Date date) {
        Dates.checkValid(date);
        checkArgument(date.getYear() > 0, "Year must be specified.");
        // Month and day are ignored, so 2024/07/15 and 2024/00/00 both give 2024.
        return Year.of(date.getYear());
    }

    /**
     * Converts a {@link LocalDate} to an equivalent proto {@link Date}.
     *
     * @throws IllegalArgumentException if {@code localDate} contains a non-positive year.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toProtoDate",
            replacement = "localDate.toProtoDate()")
    public static Date toProtoDate(LocalDate localDate) {
        // Year 0 marks an unset year in the proto, so ISO years of 0 or less (1 BC and earlier)
        // cannot be represented.
        checkArgument(
                localDate.getYear() > 0, "Year (%s) must be greater than 0.", localDate.getYear());
        return Dates.checkValid(
                Date.newBuilder()
                        .setYear(localDate.getYear())
                        .setMonth((localDate.getMonthValue()))
                        .setDay(localDate.getDayOfMonth())
                        .build());
    }

    /**
     * Converts a {@link YearMonth} to an equivalent proto {@link Date}.
     *
     * @throws IllegalArgumentException if {@code yearMonth} contains a non-positive year.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toProtoDate",
            replacement = "yearMonth.toProtoDate()")
    public static Date toProtoDate(YearMonth yearMonth) {
        checkArgument(
                yearMonth.getYear() > 0, "Year (%s) must be greater than 0.", yearMonth.getYear());
        // Day 0 marks the day unset, producing a year-month partial date.
        return Dates.checkValid(
                Date.newBuilder()
                        .setYear(yearMonth.getYear())
                        .setMonth(yearMonth.getMonthValue())
                        .setDay(0)
                        .build());
    }

    /**
     * Converts a {@link MonthDay} to an equivalent proto {@link Date}.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toProtoDate",
            replacement = "monthDay.toProtoDate()")
    public static Date toProtoDate(MonthDay monthDay) {
        // Year 0 marks the year unset, since MonthDay carries none. For example, --02-29 becomes
        // 0/02/29.
        return Dates.checkValid(
                Date.newBuilder()
                        .setYear(0)
                        .setMonth(monthDay.getMonthValue())
                        .setDay(monthDay.getDayOfMonth())
                        .build());
    }

    /**
     * Converts a {@link Year} to an equivalent proto {@link Date}.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toProtoDate",
            replacement = "year.toProtoDate()")
    public static Date toProtoDate(Year year) {
        // Month and day 0 leave only the year set.
        return Dates.checkValid(Date.newBuilder().setYear(year.getValue()).setMonth(0).setDay(0).build());
    }

    /**
     * Converts a proto {@link TimeOfDay} to an equivalent {@link LocalTime}. The proto must
     * represent a valid time of day and must not leave any field unset.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaLocalTime",
            replacement = "proto.toJavaLocalTime()")
    public static LocalTime toJavaLocalTime(TimeOfDay proto) {
        // Validating first makes out-of-range fields, including 24:00, fail with an
        // IllegalArgumentException that lists every field, instead of a DateTimeException from
        // LocalTime.of.
        TimeOfDays.checkValid(proto);
        return LocalTime.of(proto.getHours(), proto.getMinutes(), proto.getSeconds(), proto.getNanos());
    }

    /**
     * Converts a {@link LocalTime} to an equivalent proto {@link TimeOfDay}.
     */
    @PreferStaticImport
    public static TimeOfDay toProtoTimeOfDay(LocalTime localTime) {
        // Every LocalTime field lies within the TimeOfDays ranges, so this check passes for any
        // input.
        return TimeOfDays.checkValid(
                TimeOfDay.newBuilder()
                        .setHours(localTime.getHour())
                        .setMinutes(localTime.getMinute())
                        .setSeconds(localTime.getSecond())
                        .setNanos(localTime.getNano())
                        .build());
    }

    /**
     * Converts a proto {@link DayOfWeek} to an equivalent {@link java.time.DayOfWeek}.
     *
     * @throws IllegalArgumentException if {@code proto} does not represent a valid
     *                                  day-of-week (as per {@link DayOfWeeks#isValid(DayOfWeek)}).
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaDayOfWeek",
            replacement = "proto.toJavaDayOfWeek()")
    public static java.time.DayOfWeek toJavaDayOfWeek(DayOfWeek proto) {
        // Checked first so that rejected values raise IllegalArgumentException rather than the
        // DateTimeException DayOfWeek.of throws outside 1 to 7.
        checkArgument(DayOfWeeks.isValid(proto), "Proto does not represent valid day of week.");
        // Proto numbers pass straight through, which relies on ISO numbering: Monday = 1 through
        // Sunday = 7.
        return java.time.DayOfWeek.of(proto.getNumber());
    }

    /**
     * Converts a {@link java.time.DayOfWeek} to an equivalent proto {@link DayOfWeek}.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toProtoDayOfWeek",
            replacement = "dayOfWeek.toProtoDayOfWeek()")
    public static DayOfWeek toProtoDayOfWeek(java.time.DayOfWeek dayOfWeek) {
        // The same numbering is applied in reverse: java.time's 1 to 7 becomes the proto number.
        return DayOfWeek.forNumber(dayOfWeek.getValue());
    }

    /**
     * Converts a proto {@link DateTime} to an equivalent {@link ZonedDateTime}.
     *
     * @throws IllegalArgumentException if {@code dateTime} does not have the time_zone field set, or
     *                                  has the utc_offset field set, or the data values are invalid
     *                                  (as per {@link DateTimes#checkValid(DateTime)}.
     * @throws IllegalArgumentException if {@code dateTime.getTimeZone()} contains an unknown zone ID.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaZonedDateTime",
            replacement = "dateTime.toJavaZonedDateTime()")
    public static ZonedDateTime toJavaZonedDateTime(DateTime dateTime) {
        // A zone ID is required. An offset-only DateTime must go through toJavaOffsetDateTime
        // instead.
        checkArgument(
                dateTime.getTimeOffsetCase().equals(TimeOffsetCase.TIME_ZONE),
                "Time zone must be set in conversion to ZonedDateTime.");
        DateTimes.checkValid(dateTime);

        // ZoneId.of throws DateTimeException for unknown or malformed IDs. Wrapping it keeps the
        // documented IllegalArgumentException.
        try {
            // atZone resolves gap times by moving forward by the gap length, and overlaps by
            // taking the earlier offset. So 02:30 on a spring-forward day can come back as 03:30.
            return LocalDateTime.of(
                    dateTime.getYear(),
                    dateTime.getMonth(),
                    dateTime.getDay(),
                    dateTime.getHours(),
                    dateTime.getMinutes(),
                    dateTime.getSeconds(),
                    dateTime.getNanos())
                    .atZone(ZoneId.of(dateTime.getTimeZone().getId()));
        } catch (DateTimeException e) {
            throw new IllegalArgumentException("Error converting DateTime to ZonedDateTime", e);
        }
    }

    /**
     * Converts a proto {@link DateTime} to an equivalent {@link OffsetDateTime}.
     *
     * @throws IllegalArgumentException if {@code dateTime} does not have the utc_offset field set,
     *                                  or has the time_zone field set, or the data values are
     *                                  invalid (as per {@link DateTimes#checkValid(DateTime)}).
     * @throws IllegalArgumentException if {@code dateTime.getUtcOffset()} is not an integral number
     *                                  of seconds or is out of range -18 to +18 (as per
     *                                  {@code java.time.ZoneOffset#ofTotalSeconds(int)}).
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toJavaOffsetDateTime",
            replacement = "dateTime.toJavaOffsetDateTime()")
    public static OffsetDateTime toJavaOffsetDateTime(DateTime dateTime) {
        // An offset is required. A zoned DateTime must go through toJavaZonedDateTime instead.
        checkArgument(
                dateTime.getTimeOffsetCase().equals(TimeOffsetCase.UTC_OFFSET),
                "UTC offset must be set in conversion to OffsetDateTime.");
        DateTimes.checkValid(dateTime);
        try {
            // atOffset keeps the local fields exactly as given, with no gap or overlap adjustment.
            return LocalDateTime.of(
                    dateTime.getYear(),
                    dateTime.getMonth(),
                    dateTime.getDay(),
                    dateTime.getHours(),
                    dateTime.getMinutes(),
                    dateTime.getSeconds(),
                    dateTime.getNanos())
                    .atOffset(toJavaZoneOffset(dateTime.getUtcOffset()));
        } catch (DateTimeException e) {
            throw new IllegalArgumentException("Error converting DateTime to OffsetDateTime", e);
        }
    }

    // Helper for converting between offset types.
    private static ZoneOffset toJavaZoneOffset(Duration offset) {
        // toJavaDuration, Ints.checkedCast and ZoneOffset.ofTotalSeconds each impose their own
        // limits, so the offset is checked here in steps.
        java.time.Duration duration =
                com.google.protobuf.util.JavaTimeConversions.toJavaDuration(offset);
        // A sub-second offset such as 3600.5 s has no ZoneOffset form. Rejecting it avoids silent
        // truncation.
        checkArgument(duration.getNano() == 0, "UTC offset must be an integral number of seconds.");
        // checkedCast throws IllegalArgumentException beyond int range. Within int range, anything
        // past ±64800 s (±18 h) makes ofTotalSeconds throw DateTimeException, which the caller
        // wraps. For example, 19 h is 68400 s.
        return ZoneOffset.ofTotalSeconds(Ints.checkedCast(duration.getSeconds()));
    }

    /**
     * Converts a {@link ZonedDateTime} to an equivalent proto {@link DateTime}.
     *
     * @throws IllegalArgumentException if {@code zonedDateTime.getZone()} contains an offset-based
     *                                  zone ID, such as "+01:00".
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toProtoDateTime",
            replacement = "zonedDateTime.toProtoDateTime()")
    public static DateTime toProtoDateTime(ZonedDateTime zonedDateTime) {
        // These fields are wall-clock values in the zone, not UTC.
        DateTime.Builder builder =
                DateTime.newBuilder()
                        .setYear(zonedDateTime.getYear())
                        .setMonth(zonedDateTime.getMonthValue())
                        .setDay(zonedDateTime.getDayOfMonth())
                        .setHours(zonedDateTime.getHour())
                        .setMinutes(zonedDateTime.getMinute())
                        .setSeconds(zonedDateTime.getSecond())
                        .setNanos(zonedDateTime.getNano());

        String zoneId = zonedDateTime.getZone().getId();
        // Some ZoneId implementations, such as ZoneOffset, return an ID that starts with '+' or '-'.
        if (zoneId.startsWith("+") || zoneId.startsWith("-")) {
            // An ID such as "+01:00" names a fixed offset, not a region. Callers with a fixed
            // offset should use the OffsetDateTime overload.
            throw new IllegalArgumentException(
                    "Offset-based zones are not supported in conversion to DateTime.");
        }

        // The zone ID is copied as text, and the whole proto is validated once it is complete.
        return DateTimes.checkValid(
                builder
                        .setTimeZone(TimeZone.newBuilder().setId(zoneId))
                        .build());
    }

    /**
     * Converts a {@link LocalDateTime} to an equivalent proto {@link DateTime}.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toProtoDateTime",
            replacement = "localDateTime.toProtoDateTime()")
    public static DateTime toProtoDateTime(LocalDateTime localDateTime) {
        // Neither offset nor zone is set, so the result has TIMEOFFSET_NOT_SET, which
        // toJavaLocalDateTime(DateTime) requires on the way back.
        return DateTimes.checkValid(
                DateTime.newBuilder()
                        .setYear(localDateTime.getYear())
                        .setMonth(localDateTime.getMonthValue())
                        .setDay(localDateTime.getDayOfMonth())
                        .setHours(localDateTime.getHour())
                        .setMinutes(localDateTime.getMinute())
                        .setSeconds(localDateTime.getSecond())
                        .setNanos(localDateTime.getNano())
                        .build());
    }

    /**
     * Converts an {@link OffsetDateTime} to an equivalent proto {@link DateTime}.
     */
    @PreferStaticImport
    @PreferKotlinApi(
            imports = "com.google.type.util.kotlin.toProtoDateTime",
            replacement = "offsetDateTime.toProtoDateTime()")
    public static DateTime toProtoDateTime(OffsetDateTime offsetDateTime) {
        // The offset is stored as whole seconds, so +05:30 becomes 19800 with nanos 0.
        // toJavaZoneOffset accepts that on the way back.
        return DateTimes.checkValid(
                DateTime.newBuilder()
                        .setYear(offsetDateTime.getYear())
                        .setMonth(offsetDateTime.getMonthValue())
                        .setDay(offsetDateTime.getDayOfMonth())
                        .setHours(offsetDateTime.getHour())
                        .setMinutes(offsetDateTime.getMinute())
                        .setSeconds(offsetDateTime.getSecond())
                        .setNanos(offsetDateTime.getNano())
                        .setUtcOffset(Duration.newBuilder().setSeconds(offsetDateTime.getOffset().getTotalSeconds()))
                        .build());
    }
}
