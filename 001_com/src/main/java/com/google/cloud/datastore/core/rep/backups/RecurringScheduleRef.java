/*
 * Identifies a backup schedule by the database it belongs to and an optional schedule id, as an
 * immutable value with a builder and a toBuilder() for making changed copies.
 */
package com.google.cloud.datastore.core.rep.backups;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.ResourceRef;
import com.google.errorprone.annotations.Immutable;

import javax.annotation.Nullable;

/**
 * RecurringScheduleRef represents a reference to a backup schedule.
 */
@AutoValue
@Immutable
public abstract class RecurringScheduleRef implements ResourceRef {
    public abstract DatabaseRef databaseRef();

    @Nullable public abstract String scheduleId();

    /**
     * scheduleId may be null here because its builder setter accepts null; databaseRef must not be
     * null.
     */
    public static RecurringScheduleRef create(
            DatabaseRef databaseRef, String scheduleId) {
        return builder().databaseRef(databaseRef).scheduleId(scheduleId).build();
    }

    public static Builder builder() {
        return new AutoValue_RecurringScheduleRef.Builder();
    }

    /**
     * Returns a builder with this reference's values, for example to attach a schedule id to a ref
     * that lacks one.
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder databaseRef(DatabaseRef databaseRef);

        public abstract Builder scheduleId(String scheduleId);

        public abstract RecurringScheduleRef build();
    }
}
