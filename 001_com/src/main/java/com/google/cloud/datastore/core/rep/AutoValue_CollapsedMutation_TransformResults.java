/*
 * Holds two immutable lists, transform result values and TransformResultIndexes entries, as one
 * value that CollapsedMutation carries. The constructor rejects null for either list but accepts
 * empty lists. The two accessors have package-level access, so only code in this package reads the
 * lists. equals also uses them, comparing both lists element by element and in order.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

final class AutoValue_CollapsedMutation_TransformResults extends CollapsedMutation.TransformResults {

  private final ImmutableList<Value> transformResults;

  private final ImmutableList<CollapsedMutation.TransformResultIndexes> transformResultIndexes;

  AutoValue_CollapsedMutation_TransformResults(
      ImmutableList<Value> transformResults,
      ImmutableList<CollapsedMutation.TransformResultIndexes> transformResultIndexes) {
    if (transformResults == null) {
      throw new NullPointerException("Null transformResults");
    }
    this.transformResults = transformResults;
    if (transformResultIndexes == null) {
      throw new NullPointerException("Null transformResultIndexes");
    }
    this.transformResultIndexes = transformResultIndexes;
  }

  @Override
  ImmutableList<Value> transformResults() {
    return transformResults;
  }

  @Override
  ImmutableList<CollapsedMutation.TransformResultIndexes> transformResultIndexes() {
    return transformResultIndexes;
  }

  @Override
  public String toString() {
    return "TransformResults{"
        + "transformResults=" + transformResults + ", "
        + "transformResultIndexes=" + transformResultIndexes
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CollapsedMutation.TransformResults) {
      CollapsedMutation.TransformResults that = (CollapsedMutation.TransformResults) o;
      return this.transformResults.equals(that.transformResults())
          && this.transformResultIndexes.equals(that.transformResultIndexes());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the two lists in the same order that equals compares them, so equal instances give
    // equal hashes; a list's hash depends on the order of its elements.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= transformResults.hashCode();
    h$ *= 1000003;
    h$ ^= transformResultIndexes.hashCode();
    return h$;
  }

}
