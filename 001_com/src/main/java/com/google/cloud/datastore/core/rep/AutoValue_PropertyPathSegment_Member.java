package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_PropertyPathSegment_Member extends PropertyPathSegment.Member {

  private final PropertyName name;

  AutoValue_PropertyPathSegment_Member(
      PropertyName name) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override
  public PropertyName name() {
    return name;
  }

  @Override
  public String toString() {
    return "Member{"
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PropertyPathSegment.Member) {
      PropertyPathSegment.Member that = (PropertyPathSegment.Member) o;
      return this.name.equals(that.name());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    return h$;
  }

}
