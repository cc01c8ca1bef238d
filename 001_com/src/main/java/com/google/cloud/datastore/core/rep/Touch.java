package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.Immutable;

/** Determines which entities are touched. */
@Immutable
@AutoValue
public abstract class Touch {
  /** Keys of the entities to touch. */
  public abstract ImmutableList<EntityRef> keys();

  /** Whether the touch is forced. */
  public abstract boolean force();

  /** Creates a Touch. */
  public static Touch create(ImmutableList<EntityRef> keys, boolean force) {
    // Keys are stored as given; an empty list is accepted and duplicates are kept.
    return new AutoValue_Touch(keys, force);
  }
}
