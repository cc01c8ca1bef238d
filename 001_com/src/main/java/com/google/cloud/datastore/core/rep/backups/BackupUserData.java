/*
 * Bundles one entity with its creation and update instants into a single value, built through
 * builder(); the entity and both instants are stored as given.
 */
package com.google.cloud.datastore.core.rep.backups;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.Entity;

import java.time.Instant;

@AutoValue
public abstract class BackupUserData {
    public abstract Entity entity();

    public abstract Instant createTime();

    public abstract Instant updateTime();

    public static Builder builder() {
        return new AutoValue_BackupUserData.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder entity(Entity entity);

        public abstract Builder createTime(Instant createTime);

        public abstract Builder updateTime(Instant updateTime);

        public abstract BackupUserData build();
    }
}
