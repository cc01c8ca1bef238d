package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

/**
 * Where an original mutation ended up after collapsing.
 */
@AutoValue
public abstract class OriginalMutationInfo {

    /**
     * Which collapsed mutation this mutation was collapsed into.
     */
    public abstract int collapsedMutationIndex();

    /**
     * The number of transforms in the originally uncollapsed mutation.
     */
    public abstract int transformationSize();

    public static Builder builder() {
        // transformationSize defaults to 0. collapsedMutationIndex has no default, so build()
        // throws if it is never set.
        return new AutoValue_OriginalMutationInfo.Builder().transformationSize(0);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder collapsedMutationIndex(int collapsedMutationIndex);

        public abstract Builder transformationSize(int transformationSize);

        public abstract OriginalMutationInfo build();
    }
}
