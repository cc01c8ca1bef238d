package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.errorprone.annotations.Immutable;

/** A database instance. */
@Immutable
@AutoValue
public abstract class Database {

  /** Reference to this database. */
  public abstract DatabaseRef databaseRef();

  /** Instance in which the Database exists. */
  public abstract String instance();

  /**
   * Neither property is nullable, so build() throws IllegalStateException if databaseRef or
   * instance was never set.
   */
  public static Builder builder() {
    return new AutoValue_Database.Builder();
  }

  /** AutoValue builder for Database. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder databaseRef(DatabaseRef value);

    public abstract Builder instance(String value);

    public abstract Database build();
  }
}
