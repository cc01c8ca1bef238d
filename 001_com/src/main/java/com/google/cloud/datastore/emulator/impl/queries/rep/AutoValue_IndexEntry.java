/*
 * An immutable value pairing an entity ref with its list of index values. The constructor rejects
 * null for either field with a NullPointerException.
 */
package com.google.cloud.datastore.emulator.impl.queries.rep;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexValue;

import java.util.List;

import org.jspecify.nullness.Nullable;

final class AutoValue_IndexEntry extends IndexEntry {

  private final EntityRef entityRef;

  /**
   * Stored as passed in; because equality uses List.equals, the order of the values matters.
   */
  private final List<IndexValue> indexValues;

  AutoValue_IndexEntry(
      EntityRef entityRef,
      List<IndexValue> indexValues) {
    if (entityRef == null) {
      throw new NullPointerException("Null entityRef");
    }
    this.entityRef = entityRef;
    if (indexValues == null) {
      throw new NullPointerException("Null indexValues");
    }
    this.indexValues = indexValues;
  }

  @Override
  public EntityRef entityRef() {
    return entityRef;
  }

  @Override
  public List<IndexValue> indexValues() {
    return indexValues;
  }

  @Override
  public String toString() {
    return "IndexEntry{"
        + "entityRef=" + entityRef + ", "
        + "indexValues=" + indexValues
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any IndexEntry is compared through its accessors, not only instances of this class.
    if (o instanceof IndexEntry) {
      IndexEntry that = (IndexEntry) o;
      return this.entityRef.equals(that.entityRef())
          && this.indexValues.equals(that.indexValues());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash mixes the fields as ((1 * 1000003) ^ hash(entityRef)) * 1000003 ^
    // hash(indexValues), using int arithmetic that wraps on overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.entityRef.hashCode();
    h$ *= 1000003;
    h$ ^= this.indexValues.hashCode();
    return h$;
  }

}
