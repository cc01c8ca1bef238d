/*
 * Immutable pairing of a property path with its index-held value in a projection result.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

/** A property of a projection query's result, with the value the index holds for it. */
@AutoValue
public abstract class ProjectedProperty {
  public abstract PropertyPath path();

  public abstract IndexValue indexValue();
}
