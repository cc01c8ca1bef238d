/*
 * Immutable value naming a database by a project and a string database id, created only through
 * the nested builder. Setters reject null immediately, build() lists every property still unset,
 * and equals and hashCode compare both fields against any ExternalDatabaseRef.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_ExternalDatabaseRef extends ExternalDatabaseRef {

  private final ExternalDatabaseRef.Project project;

  private final String databaseId;

  /**
   * Private, so construction goes through Builder.build(), which guarantees both fields are
   * non-null; equals and hashCode depend on that and do no null checks.
   */
  private AutoValue_ExternalDatabaseRef(
      ExternalDatabaseRef.Project project,
      String databaseId) {
    this.project = project;
    this.databaseId = databaseId;
  }

  @Override
  public ExternalDatabaseRef.Project project() {
    return project;
  }

  @Override
  public String databaseId() {
    return databaseId;
  }

  @Override
  public String toString() {
    return "ExternalDatabaseRef{"
        + "project=" + project + ", "
        + "databaseId=" + databaseId
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExternalDatabaseRef) {
      ExternalDatabaseRef that = (ExternalDatabaseRef) o;
      // Reads the other object through its accessors rather than its fields, since it may be a
      // different ExternalDatabaseRef implementation.
      return this.project.equals(that.project())
          && this.databaseId.equals(that.databaseId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.project.hashCode();
    h$ *= 1000003;
    h$ ^= this.databaseId.hashCode();
    return h$;
  }

  static final class Builder extends ExternalDatabaseRef.Builder {
    private ExternalDatabaseRef.Project project;
    private String databaseId;
    @Override
    public ExternalDatabaseRef.Builder project(ExternalDatabaseRef.Project project) {
      if (project == null) {
        throw new NullPointerException("Null project");
      }
      this.project = project;
      return this;
    }
    @Override
    public ExternalDatabaseRef.Builder databaseId(String databaseId) {
      if (databaseId == null) {
        throw new NullPointerException("Null databaseId");
      }
      this.databaseId = databaseId;
      return this;
    }
    @Override
    public ExternalDatabaseRef build() {
      // Each missing name is appended with a leading space; with only databaseId unset, the
      // message is "Missing required properties: databaseId".
      if (this.project == null
          || this.databaseId == null) {
        StringBuilder missing = new StringBuilder();
        if (this.project == null) {
          missing.append(" project");
        }
        if (this.databaseId == null) {
          missing.append(" databaseId");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ExternalDatabaseRef(
          this.project,
          this.databaseId);
    }
  }

}
