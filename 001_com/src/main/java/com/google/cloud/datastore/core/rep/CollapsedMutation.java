package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

/**
 * A mutation after collapsing, together with the index pairs needed to map its transform results
 * back to where they were before collapsing.
 */
@AutoValue
public abstract class CollapsedMutation {
  /** The Mutation to apply to the entity during a write. */
  public abstract Mutation mutation();

  /** The collated transform results together with the indexes locating each of them. */
  public abstract TransformResults collapsedTransformResults();

  /** The indexes of the property transformation results before collapsing. */
  public abstract ImmutableList<TransformResultIndexes> preTransformResultIndexes();

  public static CollapsedMutation create(
      Mutation mutation,
      TransformResults collapsedTransformResults,
      ImmutableList<TransformResultIndexes> preTransformResultIndexes) {
    return new AutoValue_CollapsedMutation(
        mutation, collapsedTransformResults, preTransformResultIndexes);
  }

  /**
   * The transformResults list and the transformResultIndexes list are parallel; an entry in the
   * index list points into the result list.
   */
  @AutoValue
  abstract static class TransformResults {
    /** The collated property transformation results. */
    abstract ImmutableList<Value> transformResults();

    /**
     * Each entry in {@code transformResultIndexes} identifies the indexes of a property
     * transformation result in the {@code transformResults}.
     */
    abstract ImmutableList<TransformResultIndexes> transformResultIndexes();

    public static TransformResults create(
        ImmutableList<Value> transformResults,
        ImmutableList<TransformResultIndexes> transformResultIndexes) {
      return new AutoValue_CollapsedMutation_TransformResults(
          transformResults, transformResultIndexes);
    }
  }

  /**
   * A (mutation, transformation) coordinate: for example (2, 0) is the first property
   * transformation of the third mutation.
   */
  @AutoValue
  abstract static class TransformResultIndexes {
    /** The index of the mutation. */
    public abstract int mutationIndex();

    /**
     * The index of the property transformation in the property transformations for a {@code
     * Mutation}.
     */
    public abstract int propertyTransformationIndex();

    public static TransformResultIndexes create(int mutationIndex, int propertyTransformationIndex) {
      return new AutoValue_CollapsedMutation_TransformResultIndexes(
          mutationIndex, propertyTransformationIndex);
    }
  }
}
