/*
 * Immutable value holding the outcome of a commit: the commit time plus a map from each written
 * entity reference to its mutation result. The constructor rejects null for either field, and
 * equality and hashing both use the two fields, so it compares equal to any CommitResult whose
 * accessors return equal values.
 */
package com.google.cloud.datastore.emulator.impl;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.MutationResult;
import com.google.common.collect.ImmutableMap;

import java.time.Instant;

import org.jspecify.nullness.Nullable;

final class AutoValue_CloudFirestoreV1_CommitResult extends CloudFirestoreV1.CommitResult {

  private final Instant commitTime;

  private final ImmutableMap<EntityRef, MutationResult> mutationResults;

  AutoValue_CloudFirestoreV1_CommitResult(
      Instant commitTime,
      ImmutableMap<EntityRef, MutationResult> mutationResults) {
    // Both fields are checked here, so the accessors and equals/hashCode can dereference them
    // without null guards.
    if (commitTime == null) {
      throw new NullPointerException("Null commitTime");
    }
    this.commitTime = commitTime;
    if (mutationResults == null) {
      throw new NullPointerException("Null mutationResults");
    }
    this.mutationResults = mutationResults;
  }

  @Override
  public Instant commitTime() {
    return commitTime;
  }

  @Override
  public ImmutableMap<EntityRef, MutationResult> mutationResults() {
    return mutationResults;
  }

  @Override
  public String toString() {
    return "CommitResult{"
        + "commitTime=" + commitTime + ", "
        + "mutationResults=" + mutationResults
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CloudFirestoreV1.CommitResult) {
      CloudFirestoreV1.CommitResult that = (CloudFirestoreV1.CommitResult) o;
      // Reads the other side through its accessors rather than its fields, so this works against
      // any CommitResult subclass.
      return this.commitTime.equals(that.commitTime())
          && this.mutationResults.equals(that.mutationResults());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is folded in by multiplying the running value by 1000003 and XOR-ing the field's
    // hash, so with field hashes a and b the result is ((1*1000003)^a)*1000003^b, wrapping on int
    // overflow.
    h$ *= 1000003;
    h$ ^= commitTime.hashCode();
    h$ *= 1000003;
    h$ ^= mutationResults.hashCode();
    return h$;
  }

}
