/*
 * Decides validity from the year, month and day alone and caps the day with java.time's month
 * lengths and leap-year rule. checkValid wraps this in checkArgument, so an invalid date throws
 * IllegalArgumentException naming all three fields.
 */
package com.google.type.util;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.type.Date;

import java.time.Month;
import java.time.Year;

/**
 * Validation for Date. A full date, a month and day with year 0, a year and month with day 0, and
 * a year alone (month and day 0) are valid; a day with month 0 is not, nor is an all-zero date.
 */
public final class Dates {
    private static final int YEAR_MAX_VALUE = 9999;

    public static boolean isValid(Date proto) {
        int year = proto.getYear();
        int month = proto.getMonth();
        int day = proto.getDay();
        if (year < 0 || year > YEAR_MAX_VALUE || month < 0 || month > 12 || day < 0) {
            return false;
        }
        // With no month, only a year alone is valid: 2024-00-00 passes, while 0000-00-00 and
        // 2024-00-05 fail.
        if (month == 0) {
            return day == 0 && year != 0;
        }
        // Year 0 means "any year", so February 29 is allowed then.
        boolean leap = year == 0 || Year.isLeap(year);
        // Example: 2023-02-29 gives leap false and a February length of 28, so it fails;
        // 0000-02-29 gives leap true and a length of 29, so it passes; 0000-03-00 fails, because a
        // year-0 date needs a day.
        return (year != 0 || day != 0) && day <= Month.of(month).length(leap);
    }

    @CanIgnoreReturnValue
    public static Date checkValid(Date proto) {
        checkArgument(
                isValid(proto),
                "Proto Date argument is invalid. Received: year = %s, month = %s, day = %s.",
                proto.getYear(),
                proto.getMonth(),
                proto.getDay());
        return proto;
    }

    private Dates() {}
}
