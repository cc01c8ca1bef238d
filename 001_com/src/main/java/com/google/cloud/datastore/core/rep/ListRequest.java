/*
 * Immutable paged list request whose build() rejects database references that lack a fully
 * resolved app partition.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

/** A paged list request within a database. */
@AutoValue
public abstract class ListRequest {

  public abstract DatabaseRef databaseRef();

  public abstract String filter();

  public abstract int pageSize();

  public abstract String pageToken();

  public static Builder builder() {
    // Defaults let callers set only databaseRef: an empty filter, page size 0 and an empty token.
    return new AutoValue_ListRequest.Builder().filter("").pageSize(0).pageToken("");
  }

  /** Builder for ListRequests. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder databaseRef(DatabaseRef value);

    public abstract Builder filter(String value);

    public abstract Builder pageSize(int value);

    public abstract Builder pageToken(String value);

    abstract ListRequest autoBuild();

    /**
     * Fails with IllegalStateException when the reference lacks an app partition. autoBuild itself
     * fails if databaseRef was never set.
     */
    public ListRequest build() {
      ListRequest rep = autoBuild();
      Preconditions.checkState(
          rep.databaseRef().hasAppPartition(),
          "DatabaseRef must have a fully resolved app ID.");
      return rep;
    }
  }
}
