/*
 * Helpers that decide which raw properties of an AppEngV3 entity can move to the large raw
 * properties, and how many bytes each one takes.
 */
package com.google.cloud.datastore.core.appengv3;

import com.google.storage.onestore.v3.OnestoreEntity;

/** How raw (unindexed) properties of an AppEngV3 entity are laid out for storage. */
public final class EntityStorageConversions {

  private EntityStorageConversions() {}

  /**
   * Whether the raw property may be moved among the large raw properties at the end of the entity:
   * only a string value (text, blob, bytes) can grow large.
   */
  public static boolean propertyMovableToLargeRawProperties(OnestoreEntity.Property rawProperty) {
    return rawProperty.getValue().hasStringValue();
  }

  /** The length in bytes of the raw property's string value. */
  public static long rawPropertyLength(OnestoreEntity.Property rawProperty) {
    // Counts encoded bytes, not characters: a string of two three-byte UTF-8 characters gives 6.
    return rawProperty.getValue().getStringValueAsBytes().length;
  }
}
