/*
 * Holds an immutable pair of ints, a mutation index and a property transformation index, used as
 * an entry in the index lists of CollapsedMutation and its TransformResults. Neither value is
 * range-checked, so negative numbers are stored as given.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_CollapsedMutation_TransformResultIndexes extends CollapsedMutation.TransformResultIndexes {

  private final int mutationIndex;

  private final int propertyTransformationIndex;

  AutoValue_CollapsedMutation_TransformResultIndexes(
      int mutationIndex,
      int propertyTransformationIndex) {
    this.mutationIndex = mutationIndex;
    this.propertyTransformationIndex = propertyTransformationIndex;
  }

  @Override
  public int mutationIndex() {
    return mutationIndex;
  }

  @Override
  public int propertyTransformationIndex() {
    return propertyTransformationIndex;
  }

  @Override
  public String toString() {
    return "TransformResultIndexes{"
        + "mutationIndex=" + mutationIndex + ", "
        + "propertyTransformationIndex=" + propertyTransformationIndex
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CollapsedMutation.TransformResultIndexes) {
      CollapsedMutation.TransformResultIndexes that = (CollapsedMutation.TransformResultIndexes) o;
      return this.mutationIndex == that.mutationIndex()
          && this.propertyTransformationIndex == that.propertyTransformationIndex();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each index is XORed in as its own hash after a multiply by 1000003. Because the multiply
    // comes before each XOR, order matters: the pairs (1, 2) and (2, 1) generally hash
    // differently, just as equals treats them as different.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= mutationIndex;
    h$ *= 1000003;
    h$ ^= propertyTransformationIndex;
    return h$;
  }

}
