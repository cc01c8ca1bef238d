/*
 * Immutable description of one write request: the mutations to apply, an optional write-stream
 * context, ID allocation policy, debug tag and throughput mode, and two flags. Instances come from
 * builder() or toBuilder(). WriteHelper fills in the mutations, along with per-original-mutation
 * infos, when mutations on the same key are collapsed.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

@AutoValue
public abstract class Write {
  @Nullable
  public abstract WriteStreamContext writeStreamContext();

  public abstract ImmutableList<Mutation> mutations();

  /**
   * Holds one entry per mutation as the caller first sent it, each pointing at its slot in
   * mutations(). The default is an empty list.
   */
  public abstract ImmutableList<OriginalMutationInfo> originalMutationInfos();

  public abstract boolean isTrusted();

  public abstract boolean markChanges();

  @Nullable
  public abstract IdAllocationPolicy idPolicy();

  @Nullable
  public abstract String debugTag();

  @Nullable
  public abstract TransactionOptions.ThroughputMode throughputMode();

  /**
   * Presets both flags to false and the infos to an empty list. Mutations has no default, so
   * build() throws if it was never set.
   */
  public static Builder builder() {
    return new AutoValue_Write.Builder()
        .isTrusted(false)
        .markChanges(false)
        .originalMutationInfos(ImmutableList.of());
  }

  public abstract Builder toBuilder();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder writeStreamContext(@Nullable WriteStreamContext context);

    public abstract Builder mutations(Iterable<Mutation> mutation);

    /**
     * Copies the array into an ImmutableList, so later changes to the array do not reach the
     * builder.
     */
    public Builder mutations(Mutation... mutation) {
      return mutations(ImmutableList.copyOf(mutation));
    }

    // Generates based on mutations(Iterable<Mutation>)
    public abstract ImmutableList<Mutation> mutations();

    public abstract Builder originalMutationInfos(ImmutableList<OriginalMutationInfo> infos);

    public abstract Builder isTrusted(boolean trusted);

    public abstract Builder markChanges(boolean markChanges);

    public abstract Builder idPolicy(@Nullable IdAllocationPolicy idPolicy);

    public abstract Builder debugTag(@Nullable String debugTag);

    public abstract Builder throughputMode(@Nullable TransactionOptions.ThroughputMode throughputMode);

    public abstract Write build();
  }
}
