package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;

/**
 * Identifies the target of a Firestore request. It holds either:
 *
 * <ol>
 *   <li>A {@link DatabaseRef}.
 *   <li>An instance name.
 * </ol>
 */
@AutoOneOf(DatabaseRefOrInstance.Kind.class)
public abstract class DatabaseRefOrInstance {
  /**
   * The kind picks the single valid accessor. Calling the other one throws.
   */
  public enum Kind {
    DATABASE_REF,
    INSTANCE
  }

  public abstract Kind getKind();

  public abstract DatabaseRef databaseRef();

  public abstract String instance();

  public static DatabaseRefOrInstance ofDatabaseRef(DatabaseRef databaseRef) {
    return AutoOneOf_DatabaseRefOrInstance.databaseRef(databaseRef);
  }

  public static DatabaseRefOrInstance ofInstance(String instance) {
    return AutoOneOf_DatabaseRefOrInstance.instance(instance);
  }
}
