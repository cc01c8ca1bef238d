/*
 * Identifies a write stream by id and version. The instance method atVersion returns a new ref
 * with the same id and another version, leaving this one unchanged.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class WriteStreamRef {
  public abstract String id();

  public abstract long version();

  public static WriteStreamRef atVersion(String id, long version) {
    return new AutoValue_WriteStreamRef(id, version);
  }

  public WriteStreamRef atVersion(long version) {
    return atVersion(id(), version);
  }
}
