/*
 * Addresses a database in another project by pairing a project handle with a database id. The
 * project is a one-of holding either a string id or a numeric project number, chosen by which
 * factory builds it, and type() reports which one is set. The two static creators wrap the builder
 * so a caller supplies both parts in one call.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.errorprone.annotations.Immutable;

/** Fully qualified address for an external database instance. */
@Immutable
@AutoValue
public abstract class ExternalDatabaseRef {

  /** Identifier for a project, either by id or by number. */
  @Immutable
  @AutoOneOf(Project.Type.class)
  public abstract static class Project {
    public enum Type {
      ID,
      NUMBER,
    }

    public abstract Type type();

    /**
     * Only the accessor matching type() may be called: for example, id() on a project made by
     * ofNumber throws instead of returning a value.
     */
    public abstract String id();

    public abstract long number();

    public static Project ofId(String projectId) {
      return AutoOneOf_ExternalDatabaseRef_Project.id(projectId);
    }

    public static Project ofNumber(long projectNumber) {
      return AutoOneOf_ExternalDatabaseRef_Project.number(projectNumber);
    }
  }

  public abstract Project project();

  public abstract String databaseId();

  public static Builder builder() {
    return new AutoValue_ExternalDatabaseRef.Builder();
  }

  public static ExternalDatabaseRef createForProjectId(String projectId, String databaseId) {
    return ExternalDatabaseRef.builder()
        .project(Project.ofId(projectId))
        .databaseId(databaseId)
        .build();
  }

  public static ExternalDatabaseRef createForProjectNumber(long projectNumber, String databaseId) {
    return ExternalDatabaseRef.builder()
        .project(Project.ofNumber(projectNumber))
        .databaseId(databaseId)
        .build();
  }

  /** Builder for ExternalDatabaseRef. */
  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder project(Project project);

    public abstract Builder databaseId(String databaseId);

    /**
     * Throws if project or databaseId was never set, since neither property is marked nullable.
     */
    public abstract ExternalDatabaseRef build();
  }
}
