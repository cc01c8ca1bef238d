/*
 * Immutable value pairing a database reference with a namespace string. The constructor throws
 * NullPointerException if either is null, checking databaseRef first. equals accepts any
 * PartitionRef and reads its accessors, and hashCode uses the same two fields.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_PartitionRef extends PartitionRef {

  private final DatabaseRef databaseRef;

  private final String namespace;

  AutoValue_PartitionRef(
      DatabaseRef databaseRef,
      String namespace) {
    if (databaseRef == null) {
      throw new NullPointerException("Null databaseRef");
    }
    this.databaseRef = databaseRef;
    if (namespace == null) {
      throw new NullPointerException("Null namespace");
    }
    this.namespace = namespace;
  }

  @Override
  public DatabaseRef databaseRef() {
    return databaseRef;
  }

  @Override
  public String namespace() {
    return namespace;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PartitionRef) {
      PartitionRef that = (PartitionRef) o;
      return this.databaseRef.equals(that.databaseRef())
          && this.namespace.equals(that.namespace());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, in the
    // order equals compares them, so equal objects get equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= databaseRef.hashCode();
    h$ *= 1000003;
    h$ ^= namespace.hashCode();
    return h$;
  }

}
