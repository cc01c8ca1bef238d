package com.google.cloud.datastore.emulator.impl.watch;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.EntityRef;

import javax.annotation.Nullable;

/**
 * A rough analogue of EntityRef, but without an entity key.
 *
 * <p>This is used as a compound key for things that have a parent and collection.
 *
 * <p>The collectionId may be null.
 */
@AutoValue
abstract class CollectionRef {
  /**
   * The entity's parent; it is never null.
   */
  abstract EntityRef parent();
  @Nullable abstract String collectionId();

  public static CollectionRef from(EntityRef ref) {
    // Drops the entity's own key and keeps only its parent and collection, so every entity in a
    // collection maps to the same key.
    return new AutoValue_CollectionRef(ref.parent(), ref.collectionId());
  }

  /**
   * The parent must not be null; collectionId may be null.
   */
  public static CollectionRef of(EntityRef parent, @Nullable String collectionId) {
    return new AutoValue_CollectionRef(parent, collectionId);
  }
}
