/*
 * Pairs a serving index with one entry's indexed values and entity reference, checking at creation
 * that the ancestor value matches the index definition.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.Immutable;

import javax.annotation.Nullable;

/**
 * Represents a datastore index entry.
 */
@Immutable
@AutoValue
public abstract class IndexEntry {
  public static IndexEntry create(ServingIndex index, @Nullable IndexValue ancestor,
    ImmutableList<IndexValue> values, EntityRef ref) {
    // An ancestor value must be given exactly when the definition has a parent or ancestor
    // component; any mismatch throws IllegalArgumentException.
    Preconditions.checkArgument(index.definition().hasParentOrAncestor() == (ancestor != null));
    return new AutoValue_IndexEntry(index, ancestor, values, ref);
  }

  public abstract ServingIndex index();
  @Nullable public abstract IndexValue ancestorValue();
  public abstract ImmutableList<IndexValue> values();
  public abstract EntityRef entityRef();

  /**
   * Computed once per instance and cached, which the immutable fields allow.
   */
  @Memoized
  @Override
  public abstract int hashCode();
}
