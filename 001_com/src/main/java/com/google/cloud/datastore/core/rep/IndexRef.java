/*
 * Immutable value naming a composite index by its database and numeric id.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

/** A composite index of a database, by id. */
@AutoValue
public abstract class IndexRef {
  public abstract DatabaseRef databaseRef();

  public abstract long id();
}
