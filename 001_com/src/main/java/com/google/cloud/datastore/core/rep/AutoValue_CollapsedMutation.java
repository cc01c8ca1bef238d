/*
 * Wraps a mutation with the results of its property transforms: one collapsed TransformResults
 * value and a list of TransformResultIndexes entries. All three values are required, and the
 * constructor throws NullPointerException naming the first null argument it meets, so no partly
 * filled instance is ever created. equals and hashCode then cover the three values in the same
 * order.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

final class AutoValue_CollapsedMutation extends CollapsedMutation {

  private final Mutation mutation;

  private final CollapsedMutation.TransformResults collapsedTransformResults;

  private final ImmutableList<CollapsedMutation.TransformResultIndexes> preTransformResultIndexes;

  AutoValue_CollapsedMutation(
      Mutation mutation,
      CollapsedMutation.TransformResults collapsedTransformResults,
      ImmutableList<CollapsedMutation.TransformResultIndexes> preTransformResultIndexes) {
    // If several arguments are null, only the first in order (mutation, then
    // collapsedTransformResults, then preTransformResultIndexes) is reported, because each check
    // throws before the next one runs.
    if (mutation == null) {
      throw new NullPointerException("Null mutation");
    }
    this.mutation = mutation;
    if (collapsedTransformResults == null) {
      throw new NullPointerException("Null collapsedTransformResults");
    }
    this.collapsedTransformResults = collapsedTransformResults;
    if (preTransformResultIndexes == null) {
      throw new NullPointerException("Null preTransformResultIndexes");
    }
    this.preTransformResultIndexes = preTransformResultIndexes;
  }

  @Override
  public Mutation mutation() {
    return mutation;
  }

  @Override
  public CollapsedMutation.TransformResults collapsedTransformResults() {
    return collapsedTransformResults;
  }

  @Override
  public ImmutableList<CollapsedMutation.TransformResultIndexes> preTransformResultIndexes() {
    return preTransformResultIndexes;
  }

  @Override
  public String toString() {
    return "CollapsedMutation{"
        + "mutation=" + mutation + ", "
        + "collapsedTransformResults=" + collapsedTransformResults + ", "
        + "preTransformResultIndexes=" + preTransformResultIndexes
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CollapsedMutation) {
      CollapsedMutation that = (CollapsedMutation) o;
      // All three fields are non-null by construction, so they are dereferenced directly. The
      // other side is read through its accessors, so any CollapsedMutation implementation may
      // match.
      return this.mutation.equals(that.mutation())
          && this.collapsedTransformResults.equals(that.collapsedTransformResults())
          && this.preTransformResultIndexes.equals(that.preTransformResultIndexes());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= mutation.hashCode();
    h$ *= 1000003;
    h$ ^= collapsedTransformResults.hashCode();
    h$ *= 1000003;
    h$ ^= preTransformResultIndexes.hashCode();
    return h$;
  }

}
