/*
 * Result of a committed write: the commit time, write stats, one result per collapsed mutation,
 * and the original-mutation infos used to map those results back to the caller's order.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableList;

import java.time.Instant;

@AutoValue
public abstract class WriteResponse {
  /**
   * Has commit time Instant.EPOCH, empty stats and empty lists.
   */
  public static final WriteResponse EMPTY = WriteResponse.builder().build();

  public abstract Instant commitTime();

  public abstract ImmutableList<MutationResult> collapsedMutationResults();

  public abstract ImmutableList<OriginalMutationInfo> originalMutationInfos();

  @Memoized
  public ImmutableList<MutationResult> mutationResults() {
    if (originalMutationInfos().isEmpty()) {
      return collapsedMutationResults();
    }

    ImmutableList.Builder<MutationResult> inOrder = ImmutableList.builder();
    for (OriginalMutationInfo originalMutationInfo : originalMutationInfos()) {
      inOrder.add(collapsedMutationResults().get(originalMutationInfo.collapsedMutationIndex()));
    }
    return inOrder.build();
  }

  public abstract WriteStats stats();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder commitTime(Instant commitTime);

    public abstract Builder collapsedMutationResults(Iterable<MutationResult> mutationResults);

    public abstract Builder originalMutationInfos(ImmutableList<OriginalMutationInfo> infos);

    public abstract Builder stats(WriteStats stats);

    public abstract WriteResponse build();
  }

  public static Builder builder() {
    return new $AutoValue_WriteResponse.Builder()
        .commitTime(Instant.EPOCH)
        .stats(WriteStats.EMPTY)
        .collapsedMutationResults(ImmutableList.of())
        .originalMutationInfos(ImmutableList.of());
  }

  public abstract Builder toBuilder();
}
