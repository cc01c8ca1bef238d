/*
 * Defines a backup schedule as an immutable value: an optional reference, one recurrence, a
 * description, a creation instant and a retention duration. builder() returns the concrete builder
 * with description already set, so only recurrence, createTime and retention must be supplied. The
 * monthly, weekly and daily shortcuts wrap a single kind into a Recurrence before storing it.
 * Recurrence holds exactly one of Daily, Weekly or Monthly, each with its own builder and create()
 * shortcut, and only Monthly adds a range check on top of the required-field checks.
 */
package com.google.cloud.datastore.core.rep.backups;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.errorprone.annotations.Immutable;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;

import javax.annotation.Nullable;

/**
 * RecurringSchedule represents a schedule for automatically creating backups.
 */
@AutoValue
@Immutable
public abstract class RecurringSchedule {
    @Nullable public abstract RecurringScheduleRef ref();

    public abstract Recurrence recurrence();

    public abstract String description();

    public abstract Instant createTime();

    public abstract Duration retention();

    public static Builder builder() {
        // Presetting description lets build() succeed when callers never set one; a later
        // description(...) call replaces it.
        return new AutoValue_RecurringSchedule.Builder().description("");
    }

    /**
     * Returns a builder holding this schedule's current values, so a modified copy can be built
     * without touching this one.
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder ref(RecurringScheduleRef ref);

        public abstract Builder description(String description);

        public abstract Builder createTime(Instant createTime);

        public abstract Builder retention(Duration retention);

        public abstract Builder recurrence(Recurrence recurrence);

        /**
         * Each shortcut goes through recurrence(...), so calling monthly and then weekly keeps
         * only the weekly recurrence.
         */
        public Builder monthly(Recurrence.Monthly monthly) {
            return recurrence(Recurrence.ofMonthly(monthly));
        }

        public Builder weekly(Recurrence.Weekly weekly) {
            return recurrence(Recurrence.ofWeekly(weekly));
        }

        public Builder daily(Recurrence.Daily daily) {
            return recurrence(Recurrence.ofDaily(daily));
        }

        public abstract RecurringSchedule build();
    }

    /**
     * As an AutoOneOf type, a Recurrence carries one value whose kind matches typeOf(); calling
     * the accessor for a different kind throws instead of returning null.
     */
    @AutoOneOf(Recurrence.Type.class)
    @Immutable
    public abstract static class Recurrence {
        public enum Type {
            DAILY,
            WEEKLY,
            MONTHLY,
        }

        /**
         * Check this before calling daily(), weekly() or monthly(); for a value made by ofWeekly,
         * only weekly() returns a value.
         */
        public abstract Type typeOf();

        public abstract Daily daily();

        public abstract Weekly weekly();

        public abstract Monthly monthly();

        public static Recurrence ofDaily(Daily daily) {
            return AutoOneOf_RecurringSchedule_Recurrence.daily(daily);
        }

        public static Recurrence ofWeekly(Weekly weekly) {
            return AutoOneOf_RecurringSchedule_Recurrence.weekly(weekly);
        }

        public static Recurrence ofMonthly(Monthly monthly) {
            return AutoOneOf_RecurringSchedule_Recurrence.monthly(monthly);
        }

        @Immutable
        @AutoValue
        public abstract static class Daily {
            public abstract LocalTime time();

            public static Daily create(LocalTime time) {
                return builder().time(time).build();
            }

            public static Builder builder() {
                return new AutoValue_RecurringSchedule_Recurrence_Daily.Builder();
            }

            @AutoValue.Builder
            public abstract static class Builder {
                public abstract Builder time(LocalTime time);

                public abstract Daily build();
            }
        }

        @Immutable
        @AutoValue
        public abstract static class Weekly {
            public abstract DayOfWeek day();

            public abstract LocalTime time();

            public static Weekly create(DayOfWeek day, LocalTime time) {
                return builder().day(day).time(time).build();
            }

            public static Builder builder() {
                return new AutoValue_RecurringSchedule_Recurrence_Weekly.Builder();
            }

            @AutoValue.Builder
            public abstract static class Builder {
                public abstract Builder day(DayOfWeek day);

                public abstract Builder time(LocalTime time);

                public abstract Weekly build();
            }
        }

        @Immutable
        @AutoValue
        public abstract static class Monthly {
            public abstract int day();

            public abstract LocalTime time();

            /**
             * Goes through build(), so the same range check applies to create().
             */
            public static Monthly create(int day, LocalTime time) {
                return builder().day(day).time(time).build();
            }

            public static Builder builder() {
                return new AutoValue_RecurringSchedule_Recurrence_Monthly.Builder();
            }

            @AutoValue.Builder
            public abstract static class Builder {
                /**
                 * Package-private getter that lets build() read the day set so far; it throws if
                 * day(int) was never called, so that case fails before the range check.
                 */
                abstract int day();

                public abstract Builder day(int day);

                public abstract Builder time(LocalTime time);

                /**
                 * Package-private so that callers must go through build() and cannot skip the
                 * range check.
                 */
                abstract Monthly autoBuild();

                public Monthly build() {
                    // The day must lie in [-28, -1] or [1, 28].
                    if (day() == 0 || day() < -28 || day() > 28) {
                        throw new IllegalStateException(
                                "Monthly frequencies must have their day in the range [-28, -1] U [1, 28].");
                    }
                    return autoBuild();
                }
            }
        }
    }
}
