package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_SingleFieldRef_SingleField extends SingleFieldRef.SingleField {

  private final String kind;

  private final PropertyPath path;

  private AutoValue_SingleFieldRef_SingleField(
      String kind,
      PropertyPath path) {
    this.kind = kind;
    this.path = path;
  }

  @Override
  public String kind() {
    return kind;
  }

  @Override
  public PropertyPath path() {
    return path;
  }

  @Override
  public String toString() {
    return "SingleField{"
        + "kind=" + kind + ", "
        + "path=" + path
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SingleFieldRef.SingleField) {
      SingleFieldRef.SingleField that = (SingleFieldRef.SingleField) o;
      return this.kind.equals(that.kind())
          && this.path.equals(that.path());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= kind.hashCode();
    h$ *= 1000003;
    h$ ^= path.hashCode();
    return h$;
  }

  static final class Builder extends SingleFieldRef.SingleField.Builder {
    private String kind;
    private PropertyPath path;
    Builder() {
    }
    @Override
    public SingleFieldRef.SingleField.Builder kind(String kind) {
      if (kind == null) {
        throw new NullPointerException("Null kind");
      }
      this.kind = kind;
      return this;
    }
    @Override
    public SingleFieldRef.SingleField.Builder path(PropertyPath path) {
      if (path == null) {
        throw new NullPointerException("Null path");
      }
      this.path = path;
      return this;
    }
    @Override
    public SingleFieldRef.SingleField build() {
      if (this.kind == null
          || this.path == null) {
        StringBuilder missing = new StringBuilder();
        if (this.kind == null) {
          missing.append(" kind");
        }
        if (this.path == null) {
          missing.append(" path");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SingleFieldRef_SingleField(
          this.kind,
          this.path);
    }
  }

}
