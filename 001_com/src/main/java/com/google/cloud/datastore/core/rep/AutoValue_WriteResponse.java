/*
 * Adds a lazily computed, cached mutationResults list on top of the superclass's four stored
 * properties.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.time.Instant;

@SuppressWarnings("unchecked")
final class AutoValue_WriteResponse extends $AutoValue_WriteResponse {
  /**
   * Volatile so the double-checked read in mutationResults() sees a fully published list;
   * transient, so it is not serialized and is recomputed after deserialization.
   */
  @LazyInit private transient volatile ImmutableList<MutationResult> mutationResults;

  AutoValue_WriteResponse(
      Instant commitTime,
      ImmutableList<MutationResult> collapsedMutationResults,
      ImmutableList<OriginalMutationInfo> originalMutationInfos,
      WriteStats stats) {
    super(commitTime, collapsedMutationResults, originalMutationInfos, stats);
  }

  @SuppressWarnings("GoodTime")
  @Override
  public ImmutableList<MutationResult> mutationResults() {
    if (mutationResults == null) {
      synchronized (this) {
        if (mutationResults == null) {
          mutationResults = super.mutationResults();
          // If the superclass returns null, the field stays null before throwing, so the next call
          // tries again.
          if (mutationResults == null) {
            throw new NullPointerException("mutationResults() cannot return null");
          }
        }
      }
    }
    return mutationResults;
  }
}
