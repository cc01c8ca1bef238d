package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

@Immutable
@AutoValue
public abstract class ServingIndex {
  public abstract IndexDef definition();

  /**
   * Returns the ID of the index, or 0 if the index is not backed by a {@link CompositeIndex}.
   */
  public abstract long id();

  public abstract boolean isAcrossNamespace();

  /**
   * Returns whether the index refers to a single builtin property, in ASC order, on a scatter
   * property path.
   */
  @Memoized
  public boolean isSingleFieldAscOnScatter() {
    // Computed once per instance; both the builtin single-property check and the ascending scatter
    // path check must hold.
    return definition().isBuiltinSingleProperty() && definition().containsOnlyAscScatterPropertyPath();
  }

  @Override
  public final String toString() {
    // Only the definition is printed, so indexes that differ in id or namespace scope print the
    // same.
    return definition().toString();
  }

  /**
   * The definition and id are copied from the backing index, and the result is never across
   * namespaces.
   */
  public static ServingIndex of(CompositeIndex backingIndex) {
    return new AutoValue_ServingIndex(backingIndex.definition(), backingIndex.id(), false);
  }

  /** Creates an ServingIndex without a backing CompositeIndex (hence ID set to 0). */
  public static ServingIndex create(IndexDef definition) {
    // Only non-user-defined forms may lack a backing CompositeIndex; a USER_DEFINED definition
    // throws IllegalArgumentException.
    Preconditions.checkArgument(!definition.form().equals(IndexDef.Form.USER_DEFINED));
    return new AutoValue_ServingIndex(definition, 0, false);
  }

  /** Creates an ServingIndex that is stored with an ID. */
  public static ServingIndex create(long id, IndexDef definition) {
    return new AutoValue_ServingIndex(definition, id, false);
  }

  /** Creates a ServingIndex across namespaces. */
  public static ServingIndex createAcrossNamespace(IndexDef definition) {
    Preconditions.checkArgument(!definition.form().equals(IndexDef.Form.USER_DEFINED));
    return new AutoValue_ServingIndex(definition, 0, true);
  }
}
