/*
 * Checks a DateTime field by field against fixed ranges. checkValid calls isValid, throws
 * IllegalArgumentException listing all seven fields when the check fails, and otherwise returns
 * the same message so the call can be chained.
 */
package com.google.type.util;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.type.DateTime;

/**
 * Validation for DateTime: each field in its range (year 0 for none, 0..9999). Whether the day
 * exists in its month, and the zone or offset, are left to the java.time conversions.
 */
public final class DateTimes {
    public static boolean isValid(DateTime proto) {
        // Day is bounded only by 1..31, so February 31 passes here. Unlike Dates, month and day
        // may never be 0, while year 0 is accepted with any month and day. Seconds stop at 59, so
        // a leap second of 60 is rejected.
        return 0 <= proto.getYear() && proto.getYear() <= 9999
                && 1 <= proto.getMonth() && proto.getMonth() <= 12
                && 1 <= proto.getDay() && proto.getDay() <= 31
                && 0 <= proto.getHours() && proto.getHours() <= 23
                && 0 <= proto.getMinutes() && proto.getMinutes() <= 59
                && 0 <= proto.getSeconds() && proto.getSeconds() <= 59
                && 0 <= proto.getNanos() && proto.getNanos() <= 999_999_999;
    }

    @CanIgnoreReturnValue
    public static DateTime checkValid(DateTime proto) {
        checkArgument(
                isValid(proto),
                "Proto DateTime argument is invalid. Received: %s-%s-%s %s:%s:%s.%s",
                proto.getYear(),
                proto.getMonth(),
                proto.getDay(),
                proto.getHours(),
                proto.getMinutes(),
                proto.getSeconds(),
                proto.getNanos());
        return proto;
    }

    private DateTimes() {}
}
