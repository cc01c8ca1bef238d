/*
 * Immutable value pairing an optional collection ID with a flag for including descendants,
 * compared by value.
 */
package com.google.cloud.datastore.emulator.impl.watch;

import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/** Selects collections by ID, optionally including all descendants. */
@AutoValue
public abstract class CollectionSelector {
  @Nullable abstract String collectionId();
  abstract Boolean allDescendants();

  /**
   * Only collectionId is nullable, so a null allDescendants is rejected at construction.
   */
  public static CollectionSelector of(@Nullable String collectionId, Boolean allDescendants) {
    return new AutoValue_CollectionSelector(collectionId, allDescendants);
  }
}
