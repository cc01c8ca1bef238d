package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

/**
 * {@link MultiValueIndexEntry} represents a composite index entity that can store multiple values
 * for an array or vector property.
 *
 * <p>Multi-value {@link ServingIndex} differs from standard {@link ServingIndex} in that in
 * addition to an index's ancestor path "seed", a list of {@link ImmutableSet<IndexValue>} is
 * integrated into each index entry.
 */
@AutoValue
public abstract class MultiValueIndexEntry {

  /** The {@link ServingIndex} describing this {@link MultiValueIndexEntry}. */
  public abstract ServingIndex index();

  /**
   * An {@link ImmutableSet<IndexValue>} storing the ancestor index values. It is non-empty exactly
   * when the {@link IndexDef} is an ancestor or parent index.
   */
  public abstract ImmutableSet<IndexValue> ancestors();

  /**
   * An ordered {@link ImmutableList} of non-empty {@link ImmutableSet<IndexValue>}s, one per
   * indexed field.
   */
  public abstract ImmutableList<ImmutableSet<IndexValue>> values();

  public abstract EntityRef entityRef();

  /**
   * Helper method to return the overall number of permutations of index entries that this specifies
   * when generating index rows.
   */
  @Memoized
  public int count() {
    // An ancestor set contributes a factor equal to its size, while an empty set contributes 1
    // rather than zeroing the product. Two ancestors with value sets of sizes 3 and 2 give 2 * 3 *
    // 2 = 12 rows; no ancestors with the same sets give 6.
    int base = Math.max(1, ancestors().size());

    for (ImmutableSet<IndexValue> values : values()) {
      // Each value set is non-empty after build(), so no factor is zero. The int product is not
      // checked and can overflow for many large sets.
      base *= values.size();
    }

    return base;
  }

  public static Builder builder() {
    return new AutoValue_MultiValueIndexEntry.Builder();
  }

  /** Builder for {@link MultiValueIndexEntry}. */
  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder index(ServingIndex index);

    public abstract ImmutableSet.Builder<IndexValue> ancestorsBuilder();

    public abstract ImmutableList.Builder<ImmutableSet<IndexValue>> valuesBuilder();

    public abstract Builder entityRef(EntityRef entityRef);

    public MultiValueIndexEntry build() {
      MultiValueIndexEntry index = autoBuild();
      // Ancestor values must be present exactly when the index definition is not NONE, so both a
      // missing set and an unexpected one are rejected.
      Preconditions.checkArgument(
          index.index().definition().indexAncestor().equals(IndexDef.IndexAncestor.NONE)
              == index.ancestors().isEmpty(),
          "Attempting to construct a MultiValueIndexEntry %s for an ancestor or parent index with"
              + " an empty ancestor set",
          index);
      // An empty value set would make count() zero and produce no rows for the entry, so it is
      // rejected here.
      for (ImmutableSet<IndexValue> values : index.values()) {
        Preconditions.checkArgument(
            !values.isEmpty(),
            "Attempting to construct a MultiValueIndexEntry %s with an empty value set",
            index);
      }
      return index;
    }

    abstract MultiValueIndexEntry autoBuild();
  }
}
