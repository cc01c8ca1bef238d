package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_PropertyPathSegment_Index extends PropertyPathSegment.Index {

  private final int index;

  AutoValue_PropertyPathSegment_Index(
      int index) {
    this.index = index;
  }

  @Override
  public int index() {
    return index;
  }

  @Override
  public String toString() {
    return "Index{"
        + "index=" + index
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PropertyPathSegment.Index) {
      PropertyPathSegment.Index that = (PropertyPathSegment.Index) o;
      return this.index == that.index();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= index;
    return h$;
  }

}
