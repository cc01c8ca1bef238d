/*
 * Represents one step of a path as a required collection id plus an optional resource id. The
 * constructor rejects a null collection id but keeps a null resource id. Equality and hash combine
 * both fields; missing resource ids equal each other and hash as 0.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

@SuppressWarnings("nullness")
final class AutoValue_EntityRef_PathElement extends EntityRef.PathElement {

  private final String collectionId;

  private final @Nullable EntityRef.ResourceId resourceId;

  AutoValue_EntityRef_PathElement(
      String collectionId,
      @Nullable EntityRef.ResourceId resourceId) {
    if (collectionId == null) {
      throw new NullPointerException("Null collectionId");
    }
    this.collectionId = collectionId;
    this.resourceId = resourceId;
  }

  @Override
  public String collectionId() {
    return collectionId;
  }

  @Nullable
  @Override
  public EntityRef.ResourceId resourceId() {
    return resourceId;
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityRef.PathElement) {
      EntityRef.PathElement that = (EntityRef.PathElement) o;
      // An element without a resource id never equals one that has a resource id, even when their
      // collection ids match.
      return this.collectionId.equals(that.collectionId())
           && (this.resourceId == null ? that.resourceId() == null : this.resourceId.equals(that.resourceId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.collectionId.hashCode();
    h$ *= 1000003;
    h$ ^= (resourceId == null) ? 0 : this.resourceId.hashCode();
    return h$;
  }

}
