package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_DatabaseRef_Directory extends DatabaseRef.Directory {

  private final boolean isMetadata;

  @Nullable
  private final Integer replicaId;

  AutoValue_DatabaseRef_Directory(
      boolean isMetadata,
      @Nullable Integer replicaId) {
    this.isMetadata = isMetadata;
    this.replicaId = replicaId;
  }

  @Override
  public boolean isMetadata() {
    return isMetadata;
  }

  @Nullable
  @Override
  public Integer replicaId() {
    return replicaId;
  }

  @Override
  public String toString() {
    return "Directory{"
        + "isMetadata=" + isMetadata + ", "
        + "replicaId=" + replicaId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DatabaseRef.Directory) {
      DatabaseRef.Directory that = (DatabaseRef.Directory) o;
      return this.isMetadata == that.isMetadata()
          && (this.replicaId == null ? that.replicaId() == null : this.replicaId.equals(that.replicaId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= isMetadata ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (replicaId == null) ? 0 : replicaId.hashCode();
    return h$;
  }

}
