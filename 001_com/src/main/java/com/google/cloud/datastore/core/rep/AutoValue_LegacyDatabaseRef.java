package com.google.cloud.datastore.core.rep;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_LegacyDatabaseRef extends LegacyDatabaseRef {

  private final String projectId;

  private AutoValue_LegacyDatabaseRef(
      String projectId) {
    this.projectId = projectId;
  }

  @Override
  public String projectId() {
    return projectId;
  }

  @Override
  public String toString() {
    return "LegacyDatabaseRef{"
        + "projectId=" + projectId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LegacyDatabaseRef) {
      LegacyDatabaseRef that = (LegacyDatabaseRef) o;
      return this.projectId.equals(that.projectId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= projectId.hashCode();
    return h$;
  }

  static final class Builder extends LegacyDatabaseRef.Builder {
    private String projectId;
    Builder() {
    }
    @Override
    public LegacyDatabaseRef.Builder projectId(String projectId) {
      if (projectId == null) {
        throw new NullPointerException("Null projectId");
      }
      this.projectId = projectId;
      return this;
    }
    @Override
    public LegacyDatabaseRef build() {
      if (this.projectId == null) {
        String missing = " projectId";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_LegacyDatabaseRef(
          this.projectId);
    }
  }

}
