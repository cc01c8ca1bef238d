/*
 * Immutable reference to one blob inside a backup, pairing the owning BackupRef with a blob key.
 */
package com.google.cloud.datastore.core.rep.backups;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.ResourceRef;
import com.google.errorprone.annotations.Immutable;

@Immutable
@AutoValue
public abstract class BackupBlobRef implements ResourceRef {
    public abstract BackupRef ref();

    public abstract String blobKey();

    /**
     * Shorthand for builder().ref(...).blobKey(...).build(), so both arguments go through the same
     * builder checks as a manual build.
     */
    public static BackupBlobRef create(BackupRef backupRef, String blobKey) {
        return builder().ref(backupRef).blobKey(blobKey).build();
    }

    public static Builder builder() {
        return new AutoValue_BackupBlobRef.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder ref(BackupRef backupRef);

        public abstract Builder blobKey(String blobKey);

        public abstract BackupBlobRef build();
    }
}
