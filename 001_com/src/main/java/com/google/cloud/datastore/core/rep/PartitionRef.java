/*
 * Immutable value naming a namespace within a database. The one-argument create fills in the empty
 * string, and withDatabaseRef keeps the namespace while moving it onto another database.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.Immutable;

/** A namespace of a database; the empty string is the default namespace. */
@Immutable
@AutoValue
public abstract class PartitionRef implements ResourceRef {

  /**
   * Default namespace of DatabaseRef.EMPTY, built through the one-argument create.
   */
  public static final PartitionRef EMPTY = create(DatabaseRef.EMPTY);

  public abstract DatabaseRef databaseRef();

  public abstract String namespace();

  /** The default namespace of the database. */
  public static PartitionRef create(DatabaseRef databaseRef) {
    return create(databaseRef, "");
  }

  public static PartitionRef create(DatabaseRef databaseRef, String namespace) {
    return new AutoValue_PartitionRef(databaseRef, namespace);
  }

  /**
   * Builds a new value rather than changing this one; for example, namespace "ns" on database A
   * becomes "ns" on database B.
   */
  public PartitionRef withDatabaseRef(DatabaseRef databaseRef) {
    return create(databaseRef, namespace());
  }

  @Override
  public final String toString() {
    // Declared final, so AutoValue does not generate its own toString, and the output reads
    // PartitionRef{databaseRef=..., namespace=...}.
    return MoreObjects.toStringHelper("PartitionRef")
        .add("databaseRef", databaseRef())
        .add("namespace", namespace())
        .toString();
  }
}
