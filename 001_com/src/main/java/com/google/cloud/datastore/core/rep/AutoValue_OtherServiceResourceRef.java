package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_OtherServiceResourceRef extends OtherServiceResourceRef {

  private final String service;

  private final ImmutableList<String> ids;

  AutoValue_OtherServiceResourceRef(
      String service,
      ImmutableList<String> ids) {
    if (service == null) {
      throw new NullPointerException("Null service");
    }
    this.service = service;
    if (ids == null) {
      throw new NullPointerException("Null ids");
    }
    this.ids = ids;
  }

  @Override
  public String service() {
    return service;
  }

  @Override
  public ImmutableList<String> ids() {
    return ids;
  }

  @Override
  public String toString() {
    return "OtherServiceResourceRef{"
        + "service=" + service + ", "
        + "ids=" + ids
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OtherServiceResourceRef) {
      OtherServiceResourceRef that = (OtherServiceResourceRef) o;
      return this.service.equals(that.service())
          && this.ids.equals(that.ids());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= service.hashCode();
    h$ *= 1000003;
    h$ ^= ids.hashCode();
    return h$;
  }

}
