package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_WriteStreamRef extends WriteStreamRef {

  private final String id;

  private final long version;

  AutoValue_WriteStreamRef(
      String id,
      long version) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.version = version;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public long version() {
    return version;
  }

  @Override
  public String toString() {
    return "WriteStreamRef{"
        + "id=" + id + ", "
        + "version=" + version
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WriteStreamRef) {
      WriteStreamRef that = (WriteStreamRef) o;
      return this.id.equals(that.id())
          && this.version == that.version();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((version >>> 32) ^ version);
    return h$;
  }

}
