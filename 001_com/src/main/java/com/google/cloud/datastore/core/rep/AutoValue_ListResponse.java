package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_ListResponse<T> extends ListResponse<T> {

  private final ImmutableList<T> results;

  private final String nextPageToken;

  private AutoValue_ListResponse(
      ImmutableList<T> results,
      String nextPageToken) {
    this.results = results;
    this.nextPageToken = nextPageToken;
  }

  @Override
  public ImmutableList<T> results() {
    return results;
  }

  @Override
  public String nextPageToken() {
    return nextPageToken;
  }

  @Override
  public String toString() {
    return "ListResponse{"
        + "results=" + results + ", "
        + "nextPageToken=" + nextPageToken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ListResponse) {
      ListResponse<?> that = (ListResponse<?>) o;
      return this.results.equals(that.results())
          && this.nextPageToken.equals(that.nextPageToken());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= results.hashCode();
    h$ *= 1000003;
    h$ ^= nextPageToken.hashCode();
    return h$;
  }

  @Override
  public ListResponse.Builder<T> toBuilder() {
    return new AutoValue_ListResponse.Builder<T>(this);
  }

  static final class Builder<T> extends ListResponse.Builder<T> {
    private ImmutableList<T> results;
    private String nextPageToken;
    Builder() {
    }
    Builder(ListResponse<T> source) {
      this.results = source.results();
      this.nextPageToken = source.nextPageToken();
    }
    @Override
    public ListResponse.Builder<T> results(ImmutableList<T> results) {
      if (results == null) {
        throw new NullPointerException("Null results");
      }
      this.results = results;
      return this;
    }
    @Override
    public ListResponse.Builder<T> nextPageToken(String nextPageToken) {
      if (nextPageToken == null) {
        throw new NullPointerException("Null nextPageToken");
      }
      this.nextPageToken = nextPageToken;
      return this;
    }
    @Override
    public ListResponse<T> build() {
      if (this.results == null
          || this.nextPageToken == null) {
        StringBuilder missing = new StringBuilder();
        if (this.results == null) {
          missing.append(" results");
        }
        if (this.nextPageToken == null) {
          missing.append(" nextPageToken");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ListResponse<T>(
          this.results,
          this.nextPageToken);
    }
  }

}
