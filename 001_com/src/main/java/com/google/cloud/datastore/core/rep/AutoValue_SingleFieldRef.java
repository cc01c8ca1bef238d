package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_SingleFieldRef extends SingleFieldRef {

  private final SingleFieldRef.ReferenceType referenceType;

  private AutoValue_SingleFieldRef(
      SingleFieldRef.ReferenceType referenceType) {
    this.referenceType = referenceType;
  }

  @Override
  public SingleFieldRef.ReferenceType referenceType() {
    return referenceType;
  }

  @Override
  public String toString() {
    return "SingleFieldRef{"
        + "referenceType=" + referenceType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SingleFieldRef) {
      SingleFieldRef that = (SingleFieldRef) o;
      return this.referenceType.equals(that.referenceType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= referenceType.hashCode();
    return h$;
  }

  static final class Builder extends SingleFieldRef.Builder {
    private SingleFieldRef.ReferenceType referenceType;
    Builder() {
    }
    @Override
    public SingleFieldRef.Builder referenceType(SingleFieldRef.ReferenceType referenceType) {
      if (referenceType == null) {
        throw new NullPointerException("Null referenceType");
      }
      this.referenceType = referenceType;
      return this;
    }
    @Override
    public SingleFieldRef build() {
      if (this.referenceType == null) {
        String missing = " referenceType";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SingleFieldRef(
          this.referenceType);
    }
  }

}
