/*
 * Validates an Interval in two stages: each endpoint that is set must be a valid Timestamp, and
 * then a set start must not come after a set end. checkValid throws IllegalArgumentException with
 * the whole message when isValid fails.
 */
package com.google.type.util;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.protobuf.util.Timestamps;
import com.google.type.Interval;

/** Validation for Interval: valid timestamps, and a start no later than the end when both set. */
public final class Intervals {
    public static boolean isValid(Interval proto) {
        if (proto.hasStartTime() && !Timestamps.isValid(proto.getStartTime())) {
            return false;
        }
        if (proto.hasEndTime() && !Timestamps.isValid(proto.getEndTime())) {
            return false;
        }
        // An unset endpoint leaves that side open. Equal start and end times (compare returns 0)
        // are allowed, giving a zero-length interval.
        return !proto.hasStartTime()
                || !proto.hasEndTime()
                || Timestamps.compare(proto.getStartTime(), proto.getEndTime()) <= 0;
    }

    @CanIgnoreReturnValue
    public static Interval checkValid(Interval proto) {
        checkArgument(isValid(proto), "Proto Interval argument is invalid: %s", proto);
        return proto;
    }

    private Intervals() {}
}
