/*
 * Immutable value wrapping a single non-null project id, with equality and hashing based on that
 * id alone.
 */
package com.google.firebase.rules.utils;

import org.jspecify.nullness.Nullable;

 final class AutoValue_ResourceNameUtils_ProjectReference extends ResourceNameUtils.ProjectReference {

  private final String projectId;

  AutoValue_ResourceNameUtils_ProjectReference(
      String projectId) {
    if (projectId == null) {
      throw new NullPointerException("Null projectId");
    }
    this.projectId = projectId;
  }

  @Override
  public String projectId() {
    return projectId;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any ProjectReference through its projectId accessor, not only this class.
    if (o instanceof ResourceNameUtils.ProjectReference) {
      ResourceNameUtils.ProjectReference that = (ResourceNameUtils.ProjectReference) o;
      return (this.projectId.equals(that.projectId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is (1 × 1000003) ^ projectId.hashCode(), wrapping on int overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= projectId.hashCode();
    return h$;
  }

}
