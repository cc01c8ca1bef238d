package com.google.cloud.datastore.core.rep.backups;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.ResourceRef;
import com.google.errorprone.annotations.Immutable;

/**
 * Represents a reference to a Backup resource.
 */
@Immutable
@AutoValue
public abstract class BackupRef implements ResourceRef {
    /**
     * A backup is addressed by project and backup identifier alone.
     */
    public abstract String projectId();

    public abstract String backupId();

    /**
     * Creates a new {@link BackupRef} with the given parameters.
     *
     * @param projectId the project identifier.
     * @param backupId the backup identifier.
     */
    public static BackupRef create(String projectId, String backupId) {
        return builder().projectId(projectId).backupId(backupId).build();
    }

    public static Builder builder() {
        return new AutoValue_BackupRef.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder projectId(String projectId);

        public abstract Builder backupId(String backupId);

        public abstract BackupRef build();
    }
}
