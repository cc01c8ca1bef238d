/*
 * Immutable holder for one parsed app id: the partition id and project id are required and
 * rejected with NullPointerException at construction, while metadata may be null. Equality, hash
 * code and string form all come from these three fields, so two instances are equal exactly when
 * all three match, with two null metadata values counting as equal.
 */
package com.google.cloud.datastore.core.names;

import javax.annotation.Nullable;

final class AutoValue_ProjectIds_ParsedAppId extends ProjectIds.ParsedAppId {

  private final String partitionId;
  private final Integer metadata;
  private final String projectId;

  AutoValue_ProjectIds_ParsedAppId(
      String partitionId,
      @Nullable Integer metadata,
      String projectId) {
    if (partitionId == null) {
      throw new NullPointerException("Null partitionId");
    }
    this.partitionId = partitionId;
    this.metadata = metadata;
    if (projectId == null) {
      throw new NullPointerException("Null projectId");
    }
    this.projectId = projectId;
  }

  @Override
  public String partitionId() {
    return partitionId;
  }

  @Nullable
  @Override
  public Integer metadata() {
    return metadata;
  }

  @Override
  public String projectId() {
    return projectId;
  }

  @Override
  public String toString() {
    return "ParsedAppId{"
         + "partitionId=" + partitionId + ", "
         + "metadata=" + metadata + ", "
         + "projectId=" + projectId
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ParsedAppId, not only this class, and reads the other side through its
    // accessors.
    if (o instanceof ProjectIds.ParsedAppId) {
      ProjectIds.ParsedAppId that = (ProjectIds.ParsedAppId) o;
      return this.partitionId.equals(that.partitionId())
          && (this.metadata == null ? that.metadata() == null : this.metadata.equals(that.metadata()))
          && this.projectId.equals(that.projectId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XORing its hash; a null metadata
    // contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= partitionId.hashCode();
    h$ *= 1000003;
    h$ ^= (metadata == null) ? 0 : metadata.hashCode();
    h$ *= 1000003;
    h$ ^= projectId.hashCode();
    return h$;
  }

}
