package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.List;

import javax.annotation.Nullable;

/**
 * The result of a particular mutation.
 */
@AutoValue
public abstract class MutationResult {

    /**
     * The key of the entity we mutated.
     */
    public abstract OnestoreEntity.Reference key();

    /**
     * The representation of the entity we mutated, if any.
     */
    @Nullable
    public abstract Entity entity();

    /**
     * Values produced by the mutation's transforms. May be null.
     */
    @Nullable
    public abstract ImmutableList<Value> transformedValues();

    /**
     * Whether or not this entity was deleted.
     */
    public abstract boolean isDelete();

    /**
     * Whether or not the key was allocated.
     */
    public abstract boolean keyWasAllocated();

    /**
     * Whether or not a version conflict was detected.
     */
    public abstract boolean conflictDetected();

    /**
     * -1 means unset, which is the builder default.
     */
    public abstract long createVersion();

    public abstract long updateVersion();

    @Nullable
    public abstract DatastoreException exception();

    public abstract MutationResult.Builder toBuilder();

    /**
     * Versions default to -1 (unset), and the flags default to false.
     */
    public static MutationResult.Builder builder() {
        return new AutoValue_MutationResult.Builder()
                .conflictDetected(false)
                .isDelete(false)
                .keyWasAllocated(false)
                .conflictDetected(false)
                .createVersion(-1)
                .updateVersion(-1);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder key(OnestoreEntity.Reference key);

        public abstract Builder entity(@Nullable Entity entity);

        public abstract Builder transformedValues(@Nullable List<Value> transformedValues);

        public abstract Builder isDelete(boolean isDelete);

        public abstract Builder keyWasAllocated(boolean keyWasAllocated);

        public abstract Builder conflictDetected(boolean conflictDetected);

        public abstract Builder createVersion(long createVersion);

        public abstract Builder updateVersion(long updateVersion);

        public abstract Builder exception(DatastoreException exception);

        public abstract MutationResult build();
    }

    /**
     * An unset create version takes the new update version. For example, create -1 with update 7
     * gives create 7, update 7, while create 3 with update 7 keeps create 3.
     */
    public MutationResult withUpdateVersion(long updateVersion) {
        long createVersion = createVersion();
        // An unset create version takes the new update version.
        if (createVersion == -1) {
            createVersion = updateVersion;
        }
        return toBuilder().updateVersion(updateVersion).createVersion(createVersion).build();
    }
}
