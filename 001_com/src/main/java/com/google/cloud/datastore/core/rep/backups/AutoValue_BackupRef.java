package com.google.cloud.datastore.core.rep.backups;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_BackupRef extends BackupRef {

  private final String projectId;

  private final String backupId;

  private AutoValue_BackupRef(
      String projectId,
      String backupId) {
    this.projectId = projectId;
    this.backupId = backupId;
  }

  @Override
  public String projectId() {
    return projectId;
  }

  @Override
  public String backupId() {
    return backupId;
  }

  @Override
  public String toString() {
    return "BackupRef{"
        + "projectId=" + projectId + ", "
        + "backupId=" + backupId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BackupRef) {
      BackupRef that = (BackupRef) o;
      return this.projectId.equals(that.projectId())
          && this.backupId.equals(that.backupId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= projectId.hashCode();
    h$ *= 1000003;
    h$ ^= backupId.hashCode();
    return h$;
  }

  static final class Builder extends BackupRef.Builder {
    private String projectId;
    private String backupId;
    Builder() {
    }
    @Override
    public BackupRef.Builder projectId(String projectId) {
      if (projectId == null) {
        throw new NullPointerException("Null projectId");
      }
      this.projectId = projectId;
      return this;
    }
    @Override
    public BackupRef.Builder backupId(String backupId) {
      if (backupId == null) {
        throw new NullPointerException("Null backupId");
      }
      this.backupId = backupId;
      return this;
    }
    @Override
    public BackupRef build() {
      if (this.projectId == null
          || this.backupId == null) {
        StringBuilder missing = new StringBuilder();
        if (this.projectId == null) {
          missing.append(" projectId");
        }
        if (this.backupId == null) {
          missing.append(" backupId");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_BackupRef(
          this.projectId,
          this.backupId);
    }
  }

}
