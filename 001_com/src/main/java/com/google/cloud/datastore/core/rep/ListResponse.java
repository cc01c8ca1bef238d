/*
 * Immutable page of results plus the token for the next page, with toBuilder to derive modified
 * copies.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

/** A page of list results. */
@AutoValue
public abstract class ListResponse<T> {

  public abstract ImmutableList<T> results();

  public abstract String nextPageToken();

  public static <E> Builder<E> builder() {
    // The next-page token defaults to empty, so only results must be set before build().
    return new AutoValue_ListResponse.Builder<E>().nextPageToken("");
  }

  public abstract Builder<T> toBuilder();

  /** Builder for ListResponse. */
  @AutoValue.Builder
  public abstract static class Builder<T> {
    public abstract Builder<T> results(ImmutableList<T> value);

    public abstract Builder<T> nextPageToken(String value);

    public abstract ListResponse<T> build();
  }
}
