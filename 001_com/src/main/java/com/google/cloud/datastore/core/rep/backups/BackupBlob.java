/*
 * Immutable record of one stored piece of a backup: its reference, the blob's path, and the entity
 * keys at its start and end, all set through builder().
 */
package com.google.cloud.datastore.core.rep.backups;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.errorprone.annotations.Immutable;

@Immutable
@AutoValue
public abstract class BackupBlob {
    public abstract BackupBlobRef ref();

    public abstract String blobPath();

    public abstract EntityRef startKey();

    public abstract EntityRef endKey();

    public static Builder builder() {
        return new AutoValue_BackupBlob.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder ref(BackupBlobRef backupBlobRef);

        public abstract Builder blobPath(String blobPath);

        public abstract Builder startKey(EntityRef startKey);

        public abstract Builder endKey(EntityRef endKey);

        public abstract BackupBlob build();
    }
}
