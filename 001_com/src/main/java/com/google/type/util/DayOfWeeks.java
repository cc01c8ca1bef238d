/*
 * Works by exclusion: any constant other than the unspecified and unrecognized ones is accepted,
 * with no check of the day's number.
 */
package com.google.type.util;

import com.google.type.DayOfWeek;

/** Validation for DayOfWeek: Monday through Sunday; unspecified and unknown numbers are not. */
public final class DayOfWeeks {
    public static boolean isValid(DayOfWeek proto) {
        return proto != DayOfWeek.DAY_OF_WEEK_UNSPECIFIED && proto != DayOfWeek.UNRECOGNIZED;
    }

    private DayOfWeeks() {}
}
