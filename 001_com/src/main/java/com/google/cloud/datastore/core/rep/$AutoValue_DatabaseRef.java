/*
 * Stores a database reference made of a directory, an optional autoPartitionId and required
 * project and database ids, and compares instances field by field. Values come from the
 * constructor or from the nested Builder. Its toBuilder() copy lets a caller change some fields of
 * an existing reference and build a new one. Required fields are checked in two places: each
 * setter and the constructor throw NullPointerException on null, and autoBuild throws
 * IllegalStateException if any was never set.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

abstract class $AutoValue_DatabaseRef extends DatabaseRef {

  private final Directory directory;

  /**
   * The only field allowed to be null. Equals treats two nulls as equal, and hashCode counts it as
   * 0.
   */
  private final @Nullable String autoPartitionId;

  private final String rawProjectId;

  private final String databaseId;

  $AutoValue_DatabaseRef(
      Directory directory,
      @Nullable String autoPartitionId,
      String rawProjectId,
      String databaseId) {
    if (directory == null) {
      throw new NullPointerException("Null directory");
    }
    this.directory = directory;
    this.autoPartitionId = autoPartitionId;
    if (rawProjectId == null) {
      throw new NullPointerException("Null rawProjectId");
    }
    this.rawProjectId = rawProjectId;
    if (databaseId == null) {
      throw new NullPointerException("Null databaseId");
    }
    this.databaseId = databaseId;
  }

  @Override
  public Directory directory() {
    return directory;
  }

  @Override
  protected @Nullable String autoPartitionId() {
    return autoPartitionId;
  }

  @Override
  public String rawProjectId() {
    return rawProjectId;
  }

  @Override
  public String databaseId() {
    return databaseId;
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DatabaseRef) {
      DatabaseRef that = (DatabaseRef) o;
      return this.directory.equals(that.directory())
          && (this.autoPartitionId == null ? that.autoPartitionId() == null : this.autoPartitionId.equals(that.autoPartitionId()))
          && this.rawProjectId.equals(that.rawProjectId())
          && this.databaseId.equals(that.databaseId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR fold as the other value types here, over the four
    // fields in declaration order.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.directory.hashCode();
    h$ *= 1000003;
    h$ ^= (autoPartitionId == null) ? 0 : this.autoPartitionId.hashCode();
    h$ *= 1000003;
    h$ ^= this.rawProjectId.hashCode();
    h$ *= 1000003;
    h$ ^= this.databaseId.hashCode();
    return h$;
  }

  @Override
  public DatabaseRef.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Mutable builder that starts empty, or filled from a source through toBuilder(). Setters return
   * the builder for chaining, and a later call replaces the earlier value.
   */
  static class Builder extends DatabaseRef.Builder {
    private Directory directory;
    private @Nullable String autoPartitionId;
    private String rawProjectId;
    private String databaseId;
    Builder() {
    }
    /**
     * Copies the four values from source, including autoPartitionId through its protected
     * accessor. Building with no changes therefore gives a reference equal to source.
     */
    private Builder(DatabaseRef source) {
      this.directory = source.directory();
      this.autoPartitionId = source.autoPartitionId();
      this.rawProjectId = source.rawProjectId();
      this.databaseId = source.databaseId();
    }
    @Override
    public DatabaseRef.Builder directory(Directory directory) {
      if (directory == null) {
        throw new NullPointerException("Null directory");
      }
      this.directory = directory;
      return this;
    }
    @Override
    public DatabaseRef.Builder autoPartitionId(@Nullable String autoPartitionId) {
      this.autoPartitionId = autoPartitionId;
      return this;
    }
    @Override
    public DatabaseRef.Builder rawProjectId(String rawProjectId) {
      if (rawProjectId == null) {
        throw new NullPointerException("Null rawProjectId");
      }
      this.rawProjectId = rawProjectId;
      return this;
    }
    @Override
    public DatabaseRef.Builder databaseId(String databaseId) {
      if (databaseId == null) {
        throw new NullPointerException("Null databaseId");
      }
      this.databaseId = databaseId;
      return this;
    }
    @Override
    protected DatabaseRef autoBuild() {
      // Collects the name of every unset required field before throwing. With directory and
      // databaseId unset, the message is "Missing required properties: directory databaseId".
      if (this.directory == null
          || this.rawProjectId == null
          || this.databaseId == null) {
        StringBuilder missing = new StringBuilder();
        if (this.directory == null) {
          missing.append(" directory");
        }
        if (this.rawProjectId == null) {
          missing.append(" rawProjectId");
        }
        if (this.databaseId == null) {
          missing.append(" databaseId");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_DatabaseRef(
          this.directory,
          this.autoPartitionId,
          this.rawProjectId,
          this.databaseId);
    }
  }

}
