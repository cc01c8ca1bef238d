/*
 * Immutable value holding one project id, built through an AutoValue builder that requires the id
 * to be set.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

/** Legacy wrapper for a project id reference. */
@AutoValue
public abstract class LegacyDatabaseRef {
  public abstract String projectId();

  public static LegacyDatabaseRef.Builder builder() {
    return new AutoValue_LegacyDatabaseRef.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder projectId(String value);

    public abstract LegacyDatabaseRef build();
  }
}
