package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_ListRequest extends ListRequest {

  private final DatabaseRef databaseRef;

  private final String filter;

  private final int pageSize;

  private final String pageToken;

  private AutoValue_ListRequest(
      DatabaseRef databaseRef,
      String filter,
      int pageSize,
      String pageToken) {
    this.databaseRef = databaseRef;
    this.filter = filter;
    this.pageSize = pageSize;
    this.pageToken = pageToken;
  }

  @Override
  public DatabaseRef databaseRef() {
    return databaseRef;
  }

  @Override
  public String filter() {
    return filter;
  }

  @Override
  public int pageSize() {
    return pageSize;
  }

  @Override
  public String pageToken() {
    return pageToken;
  }

  @Override
  public String toString() {
    return "ListRequest{"
        + "databaseRef=" + databaseRef + ", "
        + "filter=" + filter + ", "
        + "pageSize=" + pageSize + ", "
        + "pageToken=" + pageToken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ListRequest) {
      ListRequest that = (ListRequest) o;
      return this.databaseRef.equals(that.databaseRef())
          && this.filter.equals(that.filter())
          && this.pageSize == that.pageSize()
          && this.pageToken.equals(that.pageToken());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= databaseRef.hashCode();
    h$ *= 1000003;
    h$ ^= filter.hashCode();
    h$ *= 1000003;
    h$ ^= pageSize;
    h$ *= 1000003;
    h$ ^= pageToken.hashCode();
    return h$;
  }

  static final class Builder extends ListRequest.Builder {
    private DatabaseRef databaseRef;
    private String filter;
    private int pageSize;
    private String pageToken;
    private byte set$0;
    Builder() {
    }
    @Override
    public ListRequest.Builder databaseRef(DatabaseRef databaseRef) {
      if (databaseRef == null) {
        throw new NullPointerException("Null databaseRef");
      }
      this.databaseRef = databaseRef;
      return this;
    }
    @Override
    public ListRequest.Builder filter(String filter) {
      if (filter == null) {
        throw new NullPointerException("Null filter");
      }
      this.filter = filter;
      return this;
    }
    @Override
    public ListRequest.Builder pageSize(int pageSize) {
      this.pageSize = pageSize;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public ListRequest.Builder pageToken(String pageToken) {
      if (pageToken == null) {
        throw new NullPointerException("Null pageToken");
      }
      this.pageToken = pageToken;
      return this;
    }
    @Override
    ListRequest autoBuild() {
      if (set$0 != 1
          || this.databaseRef == null
          || this.filter == null
          || this.pageToken == null) {
        StringBuilder missing = new StringBuilder();
        if (this.databaseRef == null) {
          missing.append(" databaseRef");
        }
        if (this.filter == null) {
          missing.append(" filter");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" pageSize");
        }
        if (this.pageToken == null) {
          missing.append(" pageToken");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ListRequest(
          this.databaseRef,
          this.filter,
          this.pageSize,
          this.pageToken);
    }
  }

}
