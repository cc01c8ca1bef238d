/*
 * Holds an immutable entity reference made of a database reference, a namespace id and a segments
 * value, the last two stored as IndexValue. The constructor requires all three, and equality and
 * hashing cover each of them.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_IndexValue_EntityRef extends IndexValue.EntityRef {

  private final DatabaseRef databaseRef;

  private final IndexValue namespaceId;

  private final IndexValue segments;

  /**
   * Checks the arguments in order and throws a NullPointerException naming the first null one, so
   * a call with all three null reports databaseRef.
   */
  AutoValue_IndexValue_EntityRef(
      DatabaseRef databaseRef,
      IndexValue namespaceId,
      IndexValue segments) {
    if (databaseRef == null) {
      throw new NullPointerException("Null databaseRef");
    }
    this.databaseRef = databaseRef;
    if (namespaceId == null) {
      throw new NullPointerException("Null namespaceId");
    }
    this.namespaceId = namespaceId;
    if (segments == null) {
      throw new NullPointerException("Null segments");
    }
    this.segments = segments;
  }

  @Override
  public DatabaseRef databaseRef() {
    return databaseRef;
  }

  @Override
  public IndexValue namespaceId() {
    return namespaceId;
  }

  @Override
  public IndexValue segments() {
    return segments;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexValue.EntityRef) {
      IndexValue.EntityRef that = (IndexValue.EntityRef) o;
      // Any IndexValue.EntityRef implementation with equal parts is equal; namespaceId and
      // segments are compared with IndexValue.equals.
      return this.databaseRef.equals(that.databaseRef())
          && this.namespaceId.equals(that.namespaceId())
          && this.segments.equals(that.segments());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.databaseRef.hashCode();
    h$ *= 1000003;
    h$ ^= this.namespaceId.hashCode();
    h$ *= 1000003;
    h$ ^= this.segments.hashCode();
    return h$;
  }

}
