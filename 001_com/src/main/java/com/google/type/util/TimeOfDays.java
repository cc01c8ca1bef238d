/*
 * Validates, compares and builds proto TimeOfDay values. isValid checks every field against
 * inclusive ranges 0..23, 0..59, 0..59 and 0..999,999,999. The 24 o'clock variants also accept
 * exactly 24:00:00.000000000. The checkValid methods throw IllegalArgumentException listing the
 * bounds and the received values, and return the same proto so a call can wrap a builder's
 * build(). All ordering goes through one shared comparator, which validates both sides first.
 */
package com.google.type.util;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.common.collect.ComparisonChain;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.type.TimeOfDay;

import java.util.Comparator;

public final class TimeOfDays {
    /**
     * Inclusive upper bounds for each field; the lower bound of 0 is checked separately in
     * isValid.
     */
    private static final int HOURS_MAX_VALUE = 23;
    private static final int MINUTES_MAX_VALUE = 59;
    private static final int SECONDS_MAX_VALUE = 59;
    private static final int NANOS_MAX_VALUE = 999_999_999;

    public static boolean isValid(TimeOfDay proto) {
        return 0 <= proto.getHours() &&
                proto.getHours() <= HOURS_MAX_VALUE &&
                0 <= proto.getMinutes() &&
                proto.getMinutes() <= MINUTES_MAX_VALUE &&
                0 <= proto.getSeconds() &&
                proto.getSeconds() <= SECONDS_MAX_VALUE &&
                0 <= proto.getNanos() &&
                proto.getNanos() <= NANOS_MAX_VALUE;
    }

    /**
     * Hour 24 passes only with every other field zero, so 24:00:00.000000001 fails both isValid
     * and is24Oclock.
     */
    public static boolean isValidIncluding24Oclock(TimeOfDay proto) {
        return isValid(proto) || is24Oclock(proto);
    }

    public static boolean is24Oclock(TimeOfDay proto) {
        return proto.getHours() == 24 &&
                proto.getMinutes() == 0 &&
                proto.getSeconds() == 0 &&
                proto.getNanos() == 0;
    }

    @CanIgnoreReturnValue
    public static TimeOfDay checkValid(TimeOfDay proto) {
        checkArgument(
                isValid(proto),
                "Proto TimeOfDay argument is invalid. The class required: "
                        + "0 <= hours <= %s, 0 <= minutes <= %s, 0 <= seconds <= %s, 0 <= nanos <= %s. "
                        + "Received: hours = %s, minutes = %s, seconds = %s, nanos = %s.",
                HOURS_MAX_VALUE,
                MINUTES_MAX_VALUE,
                SECONDS_MAX_VALUE,
                NANOS_MAX_VALUE,
                proto.getHours(),
                proto.getMinutes(),
                proto.getSeconds(),
                proto.getNanos());
        return proto;
    }

    /**
     * The failure message states the ordinary bounds with a max hour of 23, although 24:00 also
     * passes this check.
     */
    @CanIgnoreReturnValue
    public static TimeOfDay checkValidIncluding24Oclock(TimeOfDay proto) {
        checkArgument(
                isValidIncluding24Oclock(proto),
                "Proto TimeOfDay argument is invalid. The class required: "
                        + "0 <= hours <= %s, 0 <= minutes <= %s, 0 <= seconds <= %s, 0 <= nanos <= %s. "
                        + "Received: hours = %s, minutes = %s, seconds = %s, nanos = %s.",
                HOURS_MAX_VALUE,
                MINUTES_MAX_VALUE,
                SECONDS_MAX_VALUE,
                NANOS_MAX_VALUE,
                proto.getHours(),
                proto.getMinutes(),
                proto.getSeconds(),
                proto.getNanos());
        return proto;
    }

    /**
     * Orders by hours, then minutes, seconds and nanos; for example, 10:05 against 10:30 ties on
     * hours and comes out negative on minutes. Throws IllegalArgumentException if either side is
     * invalid, including 24:00.
     */
    public static int compare(TimeOfDay a, TimeOfDay b) {
        return COMPARATOR.compare(a, b);
    }

    public static Comparator<TimeOfDay> comparator() {
        return COMPARATOR;
    }

    /**
     * Throws instead of returning an out-of-range proto; for example, create(24, 0, 0, 0) fails
     * because checkValid excludes 24 o'clock.
     */
    static TimeOfDay create(int hours, int minutes, int seconds, int nanos) {
        return checkValid(
                TimeOfDay.newBuilder()
                        .setHours(hours)
                        .setMinutes(minutes)
                        .setSeconds(seconds)
                        .setNanos(nanos)
                        .build());
    }

    private static final Comparator<TimeOfDay> COMPARATOR = new Comparator<TimeOfDay>() {
        @Override
        public int compare(TimeOfDay lhs, TimeOfDay rhs) {
            // Checking both sides here makes a sort fail on the first out-of-range element rather
            // than ordering it silently.
            TimeOfDays.checkValid(lhs);
            TimeOfDays.checkValid(rhs);

            return ComparisonChain.start()
                    .compare(lhs.getHours(), rhs.getHours())
                    .compare(lhs.getMinutes(), rhs.getMinutes())
                    .compare(lhs.getSeconds(), rhs.getSeconds())
                    .compare(lhs.getNanos(), rhs.getNanos())
                    .result();
        }
    };

    private TimeOfDays() {}
}
