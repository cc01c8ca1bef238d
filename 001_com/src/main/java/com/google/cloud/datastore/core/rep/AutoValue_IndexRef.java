/*
 * Identifies an index by its database reference plus a numeric id, as an immutable value with
 * equality, hashing and toString over both.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_IndexRef extends IndexRef {

  private final DatabaseRef databaseRef;

  private final long id;

  /**
   * Only databaseRef is null-checked; id is a primitive, so any value, including 0 or a negative
   * one, is accepted.
   */
  AutoValue_IndexRef(
      DatabaseRef databaseRef,
      long id) {
    if (databaseRef == null) {
      throw new NullPointerException("Null databaseRef");
    }
    this.databaseRef = databaseRef;
    this.id = id;
  }

  @Override
  public DatabaseRef databaseRef() {
    return databaseRef;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public String toString() {
    return "IndexRef{"
        + "databaseRef=" + databaseRef + ", "
        + "id=" + id
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexRef) {
      IndexRef that = (IndexRef) o;
      return this.databaseRef.equals(that.databaseRef())
          && this.id == that.id();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.databaseRef.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit id into an int by XOR-ing its high and low halves, the same result as
    // Long.hashCode.
    h$ ^= (int) ((this.id >>> 32) ^ this.id);
    return h$;
  }

}
