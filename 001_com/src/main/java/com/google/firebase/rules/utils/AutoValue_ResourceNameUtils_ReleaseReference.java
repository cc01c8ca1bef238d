/*
 * Immutable value holding a project id and a release id; the constructor rejects null for either
 * with NullPointerException, and equality and hashing use both fields.
 */
package com.google.firebase.rules.utils;

import org.jspecify.nullness.Nullable;

 final class AutoValue_ResourceNameUtils_ReleaseReference extends ResourceNameUtils.ReleaseReference {

  private final String projectId;
  private final String releaseId;

  AutoValue_ResourceNameUtils_ReleaseReference(
      String projectId,
      String releaseId) {
    // projectId is checked before releaseId, so a call with both null reports projectId.
    if (projectId == null) {
      throw new NullPointerException("Null projectId");
    }
    this.projectId = projectId;
    if (releaseId == null) {
      throw new NullPointerException("Null releaseId");
    }
    this.releaseId = releaseId;
  }

  @Override
  public String projectId() {
    return projectId;
  }

  @Override
  public String releaseId() {
    return releaseId;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any ReleaseReference compares by its accessors, so other subclasses with the same ids are
    // equal.
    if (o instanceof ResourceNameUtils.ReleaseReference) {
      ResourceNameUtils.ReleaseReference that = (ResourceNameUtils.ReleaseReference) o;
      return (this.projectId.equals(that.projectId()))
           && (this.releaseId.equals(that.releaseId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computes h = ((1 × 1000003) ^ projectId hash) × 1000003 ^ releaseId hash, wrapping on int
    // overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= projectId.hashCode();
    h$ *= 1000003;
    h$ ^= releaseId.hashCode();
    return h$;
  }

}
