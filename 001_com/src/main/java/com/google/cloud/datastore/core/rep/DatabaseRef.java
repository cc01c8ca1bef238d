/*
 * Builds and transforms immutable references to a database from project ids, app ids, metadata
 * messages, external refs and "#"-delimited strings. Every factory funnels into the AutoValue
 * builder, whose build() rejects the "(default)" database id, and all-empty inputs return the
 * shared EMPTY instance instead. A reference stores an optional partition id, a raw project id
 * that may carry the "%" prefix preserving a whole app id, a database id and a Directory that
 * selects user data or a metadata replica. Derived views such as projectId(), appId() and
 * toString() combine these fields, and the with* methods return modified copies through
 * toBuilder().
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.names.ProjectIds;
import com.google.cloud.datastore.metadata.DatabaseApiMetadata;
import com.google.cloud.datastore.metadata.DatabaseMetadata;
import com.google.cloud.datastore.metadata.DatabaseMetadataStorage;
import com.google.cloud.datastore.metadata.ReadDatabaseMetadataResponse;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.labs.base.Substring;
import com.google.errorprone.annotations.Immutable;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Reference to a database, identified by partition id, project id, database id and
 * <em>directory</em>.
 *
 * <p>The partition id may be unknown, or it may be preserved inside the project id field behind
 * a {@code %} prefix. The directory tells user data apart from the replicated metadata
 * directories.
 */
@Immutable
@AutoValue
public abstract class DatabaseRef implements ResourceRef, Serializable {

  /** Empty database id, denoting the default database. */
  public static final String DEFAULT_DATABASE = "";

  /** Delimiter used to separate the databaseId and project ID when there is one. */
  public static final String DATABASE_ID_DELIMITER = "#";

  /**
   * Marks a raw project id that holds a whole app id, so partition and project travel together in
   * the one field; see withPreservedPartitionId().
   */
  public static final String PARTITION_ID_IN_PROJECT_ID_PREFIX = "%";

  /**
   * Printed by toString() in place of a null partition id.
   */
  public static final String UNKNOWN_PARTITION_ID = "<unknown!>";

  /**
   * Database id form seen at the API surface; build() rejects it, so callers must map it to
   * DEFAULT_DATABASE before building.
   */
  public static final String FIRESTORE_API_DEFAULT_DATABASE_NAME = "(default)";

  /**
   * Builds a reference with no partition id and then validates the derived ids with ProjectIds,
   * throwing a bad-request DatastoreException instead of returning an invalid reference. The
   * checks run after construction, so they see projectId() as derived, and all-empty input yields
   * EMPTY, whose empty ids are validated as well.
   */
  public static DatabaseRef createWithUnknownPartitionIdAndValidate(String projectId,
      String databaseId) throws DatastoreException {
    DatabaseRef result = createWithUnknownPartitionId(projectId, databaseId);
    if (!ProjectIds.isValidProjectId(result.projectId())) {
      throw DatastoreExceptionHelper.badRequest("Invalid project id %s", result.projectId());
    }
    if (!ProjectIds.isValidDatabaseId(result.databaseId())) {
      throw DatastoreExceptionHelper.badRequest("Invalid database id %s", result.databaseId());
    }
    return result;
  }

  public static DatabaseRef createFromMetadata(ReadDatabaseMetadataResponse databaseMetadata) {
    return createFromMetadata(databaseMetadata.getDatabaseMetadata());
  }

  /**
   * The external id of the API metadata becomes the database id.
   */
  public static DatabaseRef createFromMetadata(DatabaseApiMetadata database) {
    return createForProject(database.getMetadata().getLegacyGaePartitionId(),
        database.getMetadata().getProjectId(), database.getMetadata().getExternalId());
  }

  /**
   * This variant passes DEFAULT_DATABASE, so the result always targets the default database.
   */
  public static DatabaseRef createFromMetadata(DatabaseMetadata databaseMetadata) {
    return createForProject(databaseMetadata.getLegacyGaePartitionId(),
        databaseMetadata.getProjectId(), DEFAULT_DATABASE);
  }

  public static DatabaseRef createFromMetadata(DatabaseMetadataStorage databaseMetadataStorage) {
    return createForProject(databaseMetadataStorage.getLegacyGaePartitionId(),
        databaseMetadataStorage.getProjectId(), databaseMetadataStorage.getExternalId());
  }

  /**
   * Only external refs whose project is given by id can be converted, and the partition id is left
   * unknown; any other project type raises IllegalArgumentException.
   */
  public static DatabaseRef create(ExternalDatabaseRef externalRef) {
    if (externalRef.project().type().equals(ExternalDatabaseRef.Project.Type.ID)) {
      return createWithUnknownPartitionId(externalRef.project().id(), externalRef.databaseId());
    }
    throw new IllegalArgumentException("Only project id is supported: " + externalRef);
  }

  /**
   * Computed once per instance; metadata directories are rejected by the state check, so only
   * user-directory references convert.
   */
  @Memoized
  public ExternalDatabaseRef toExternalDatabaseRef() {
    Preconditions.checkState(!isMetadata(),
        "Metadata databases are not representable in an external ref.");
    return ExternalDatabaseRef.builder().project(ExternalDatabaseRef.Project.ofId(projectId()))
        .databaseId(databaseId()).build();
  }

  /**
   * This class represents an individual <em>directory</em> of the Datastore
   */
  @Immutable
  @AutoValue
  public abstract static class Directory implements Serializable {

    /**
     * Three replicas with ids 0 to 2; createForApp rejects metadata replica ids at or above this
     * count.
     */
    public static final ImmutableList<Directory> METADATA_REPLICAS = ImmutableList.of(
        replicated(0), replicated(1), replicated(2));

    public static final int NUM_METADATA_REPLICAS = METADATA_REPLICAS.size();

    /**
     * User directory: not metadata and no replica id.
     */
    public static final Directory USER = new AutoValue_DatabaseRef_Directory(false, null);

    /** Metadata directory without a replica id, standing for all replicas. */
    public static final Directory ALL_REPLICAS = new AutoValue_DatabaseRef_Directory(true, null);

    public abstract boolean isMetadata();

    @Nullable
    public abstract Integer replicaId();

    /**
     * Not limited to METADATA_REPLICAS; any int gives a metadata directory with that replica id.
     */
    public static Directory replicated(int replica) {
      return new AutoValue_DatabaseRef_Directory(true, replica);
    }
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder directory(Directory directory);

    /**
     * Null means the partition id is unknown, which makes partitionId() throw on the built
     * reference.
     */
    public Builder partitionId(@Nullable String partitionId) {
      return autoPartitionId(partitionId);
    }

    public abstract Builder autoPartitionId(@Nullable String partitionId);

    public abstract Builder rawProjectId(String projectId);

    public abstract Builder databaseId(String databaseId);

    protected abstract DatabaseRef autoBuild();

    /**
     * Every builder, including toBuilder() copies used by the with* methods, passes through this
     * check, so no reference can hold "(default)" as its database id.
     */
    public final DatabaseRef build() {
      DatabaseRef ret = autoBuild();
      Preconditions.checkState(!ret.databaseId().equals(FIRESTORE_API_DEFAULT_DATABASE_NAME),
          "Use the empty string to denote the default database at this layer. Not (default).");
      return ret;
    }
  }

  public static Builder builder() {
    return new $AutoValue_DatabaseRef.Builder();
  }

  /**
   * Shared all-empty reference in the user directory; factories return it for all-empty input and
   * isEmpty() compares against it by value.
   */
  public static final DatabaseRef EMPTY =
      builder().partitionId("").rawProjectId("").databaseId("").directory(Directory.USER).build();

  /**
   * Unlike the app-based factories, the project id must pass ProjectIds validation here or
   * IllegalArgumentException is thrown; the empty short-circuit runs first, so three empty strings
   * skip that check.
   */
  public static DatabaseRef createForProject(String partitionId, String projectId,
      String databaseId) {
    if (partitionId.isEmpty() && projectId.isEmpty() && databaseId.isEmpty()) {
      return EMPTY;
    }
    Preconditions.checkArgument(ProjectIds.isValidProjectId(projectId), "Not a project id: %s",
        projectId);

    return builder().directory(Directory.USER).partitionId(partitionId).rawProjectId(
            projectId).databaseId(databaseId).build();
  }

  /**
   * A project id starting with "%" skips validation: the app id behind the prefix is parsed and
   * its partition id replaces the argument, while the raw project id keeps its prefix. Other
   * project ids are validated as in createForProject.
   */
  public static DatabaseRef createForProjectAllowingPreservedPartitionId(String partitionId, String projectId,
      String databaseId) {
    if (partitionId.isEmpty() && projectId.isEmpty() && databaseId.isEmpty()) {
      return EMPTY;
    }

    if (!hasPreservedPartitionId(projectId)) {
      Preconditions.checkArgument(ProjectIds.isValidProjectId(projectId), "Not a project id: %s",
          projectId);
    } else {
      ProjectIds.ParsedAppId parsedAppId = ProjectIds.parseAppId(withoutPreservedPartitionIdPrefix(projectId));
      partitionId = parsedAppId.partitionId();
    }

    return builder().directory(Directory.USER).partitionId(partitionId)
        .rawProjectId(projectId).databaseId(databaseId).build();
  }

  /**
   * Creates a DatabaseRef for a project and database ID without providing a
   * <code>partitionId</code>.
   *
   * NOTE: Callers should use <code>createForProject</code> if possible to avoid creating project
   * refs with unknown partitionId information.
   */
  public static DatabaseRef createWithUnknownPartitionId(String projectId, String databaseId) {
    // The partition id stays null, so partitionId() throws Error on the result, and so does
    // appId() unless the project id carries a preserved partition.
    if (projectId.isEmpty() && databaseId.isEmpty()) {
      return EMPTY;
    }

    return builder().rawProjectId(projectId).databaseId(databaseId).directory(Directory.USER).build();
  }

  public static DatabaseRef createForApp(String appId, String databaseId) {
    if (appId.isEmpty() && databaseId.isEmpty()) {
      return EMPTY;
    }

    // Splits the app id into partition, project and an optional metadata replica; a replica
    // selects the matching metadata directory instead of USER.
    ProjectIds.ParsedAppId parsedAppId = ProjectIds.parseAppId(appId);
    Directory directory;
    if (parsedAppId.metadata() == null) {
      directory = Directory.USER;
    } else {
      // Replica ids 3 and above fail here with IllegalArgumentException.
      Preconditions.checkArgument(parsedAppId.metadata() < Directory.NUM_METADATA_REPLICAS);
      directory = Directory.replicated(parsedAppId.metadata());
    }

    return builder().directory(directory).partitionId(parsedAppId.partitionId())
        .rawProjectId(parsedAppId.projectId()).databaseId(databaseId)
        .build();
  }

  /**
   * Create the reference for the default database in the app.
   *
   * Only use this when you must use an appid.
   * */
  public static DatabaseRef createForDefaultDatabase(String appId) {
    return createForApp(appId, DEFAULT_DATABASE);
  }

  /**
   * Create the reference for the default database in a project.
   * */
  public static DatabaseRef createForDefaultDatabaseInProject(String projectId) {
    return createWithUnknownPartitionId(projectId, DEFAULT_DATABASE);
  }

  public abstract Directory directory();

  // Null when the partition id is unknown; partitionId() throws in that case.
  @Nullable
  protected abstract String autoPartitionId();

  /**
   * Returns the project id as stored, which may carry the preserved-partition prefix.
   */
  public abstract String rawProjectId();
  /**
   * Empty for the default database, never "(default)", as build() enforces.
   */
  public abstract String databaseId();

  /**
   * Returns the project id, encoded together with the replica id for metadata directories.
   */
  public String projectId() {
    // Metadata directories get a synthetic id; for example replica 1 of raw project "p" gives
    // "__metadata-1_p__".
    if (isMetadata()) {
      return "__metadata-" + directory().replicaId() + "_" + rawProjectId() + "__";
    }
    return rawProjectId();
  }

  /** Returns the app id of this database. */
  @Memoized
  public String appId() {
    // A preserved partition already holds the full app id behind "%", so it is returned with the
    // prefix removed; otherwise the id is rebuilt from partitionId() and projectId(), which throws
    // Error when the partition is unknown. Memoized, so this runs once per instance.
    if (hasPreservedPartitionId()) {
      return withoutPreservedPartitionIdPrefix(rawProjectId());
    }
    return ProjectIds.projectIdToApp(partitionId(), projectId());
  }

  public String partitionId() {
    // Throws Error rather than an Exception, so catch (Exception) blocks do not intercept an
    // unknown partition.
    if (autoPartitionId() == null) {
      throw new Error("Unknown partitionId.");
    }
    return autoPartitionId();
  }

  /** Returns true if this is a DatabaseRef for the empty database. */
  public boolean isEmpty() {
    // Value equality, so any user-directory reference with empty partition, project and database
    // ids counts as empty.
    return this.equals(EMPTY);
  }

  /**
   * Accepts "id" or "id#database"; more than one "#" fails the state check. For example
   * "p~proj#db" contains '~' and goes to createForApp with database "db", while "proj" gets an
   * unknown partition and the default database.
   */
  public static DatabaseRef parse(String databaseRef) {
    String appOrProjectId = databaseRef;
    String databaseId = DEFAULT_DATABASE;
    if (databaseRef.contains(DATABASE_ID_DELIMITER)) {
      List<String> components = Splitter.on(DATABASE_ID_DELIMITER).splitToList(databaseRef);
      Preconditions.checkState(components.size() == 2, "Invalid DatabaseRef string %s", databaseRef);
      appOrProjectId = components.get(0);
      databaseId = components.get(1);
    }

    // An app id carries its partition before a '~'.
    if (appOrProjectId.contains(String.valueOf('~'))) {
      return createForApp(appOrProjectId, databaseId);
    }

    return createWithUnknownPartitionId(appOrProjectId, databaseId);
  }

  @Override
  public final String toString() {
    // Unlike appId(), this tolerates an unknown partition by substituting the placeholder, so any
    // reference prints; preserved references print the raw "%"-prefixed id. The database id is
    // appended only when non-empty, after the same "#" that parse() splits on.
    String partitionId = autoPartitionId() == null ? UNKNOWN_PARTITION_ID : autoPartitionId();
    String appId;
    if (hasPreservedPartitionId()) {
      appId = rawProjectId();
    } else {
      appId = ProjectIds.projectIdToApp(partitionId, projectId());
    }

    return databaseId().isEmpty() ? appId : (appId + DATABASE_ID_DELIMITER + databaseId());
  }

  public abstract Builder toBuilder();

  public DatabaseRef withDirectory(Directory directory) {
    return this.toBuilder().directory(directory).build();
  }

  public DatabaseRef withUserDirectory() {
    // User directories return the same instance without a rebuild.
    if (isMetadata()) {
      return (this.withDirectory(Directory.USER));
    }

    return this;
  }

  public DatabaseRef withAppPartition(String partitionId) {
    // Only the partition field changes; a preserved "%" prefix in the raw project id still decides
    // appId() and toString().
    return toBuilder().partitionId(partitionId).build();
  }

  public DatabaseRef withoutAppPartition() {
    if (autoPartitionId() == null) {
      return this;
    }
    // Null marks the partition as unknown; an already unknown partition returns this unchanged.
    return toBuilder().partitionId(null).build();
  }

  public boolean hasAppPartition() {
    // False both for an unknown partition and for an empty one.
    return autoPartitionId() != null && !autoPartitionId().isEmpty();
  }

  public OnestoreEntity.Reference toPathlessKey(String namespace) {
    // The key holds only the app id, plus database id and namespace when non-empty; appId() is
    // evaluated first, so an unknown, unpreserved partition throws Error before this argument
    // check can fail.
    Preconditions.checkArgument(!appId().isEmpty(), "Application name must be supplied");

    OnestoreEntity.Reference k = new OnestoreEntity.Reference();
    k.setApp(appId());
    if (!databaseId().isEmpty()) {
      k.setDatabaseId(databaseId());
    }
    if (namespace != null && !namespace.isEmpty()) {
      k.setNameSpace(namespace);
    }
    return k;
  }

  public boolean isMetadata() {
    return directory().isMetadata();
  }

  /*
   * Returns a copy whose project id field holds the prefixed app id, so the partition id is kept
   * inside the project id field. Unchanged if the partition id is unknown or already preserved.
   */
  public DatabaseRef withPreservedPartitionId() {
    if (autoPartitionId() == null) {
      return this;
    }

    if (!hasPreservedPartitionId()) {
      // The prefixed app id replaces the raw project id while the partition field keeps its value,
      // so equalsIgnoringDirectory treats the preserved and unpreserved forms as different
      // references.
      return toBuilder().rawProjectId(PARTITION_ID_IN_PROJECT_ID_PREFIX + appId()).build();
    }
    return this;
  }

  public boolean hasPreservedPartitionId() {
    return hasPreservedPartitionId(rawProjectId());
  }

  private static boolean hasPreservedPartitionId(String projectId) {
    return projectId.startsWith(PARTITION_ID_IN_PROJECT_ID_PREFIX);
  }

  private static String withoutPreservedPartitionIdPrefix(String projectId) {
    // Strips the "%" marker to recover the stored app id.
    return Substring.prefix(PARTITION_ID_IN_PROJECT_ID_PREFIX).removeFrom(projectId);
  }

  /**
   * Reverses withPreservedPartitionId by parsing the app id behind the prefix back into separate
   * project and partition fields; unprefixed references are returned unchanged.
   */
  public DatabaseRef withoutPreservedPartitionId() {
    if (!hasPreservedPartitionId(rawProjectId())) {
      return this;
    }

    String appId = withoutPreservedPartitionIdPrefix(rawProjectId());
    ProjectIds.ParsedAppId parsedAppId = ProjectIds.parseAppId(appId);
    return toBuilder().rawProjectId(parsedAppId.projectId())
        .partitionId(parsedAppId.partitionId()).build();
  }

  public boolean equalsIgnoringDirectory(DatabaseRef other) {
    // Partition ids are compared null-safely, so two unknown partitions match; with the directory
    // ignored, a user reference and its metadata replicas compare equal.
    return Objects.equals(autoPartitionId(), other.autoPartitionId())
        && rawProjectId().equals(other.rawProjectId())
        && databaseId().equals(other.databaseId());
  }
}
