/*
 * Describes one backup as an immutable value: its own reference, the database it belongs to,
 * creation and expiry instants, a state, optional size statistics, an optional metadata blob path
 * and an etag. Instances are made through builder(). The nested Stats type holds the byte size and
 * entity count and has its own builder.
 */
package com.google.cloud.datastore.core.rep.backups;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.errorprone.annotations.Immutable;

import java.time.Instant;

import javax.annotation.Nullable;

/**
 * Represents a Backup in Datastore.
 */
@Immutable
@AutoValue
public abstract class Backup {
  public abstract BackupRef ref();

  public abstract DatabaseRef databaseRef();

  public abstract Instant createTime();

  public abstract Instant expireTime();

  public abstract State state();

  public enum State {
    INITIALIZED,
    UPLOADING,
    FINALIZED,
  }

  /**
   * Nullable, so a backup can be built without statistics; the builder's stats setter also accepts
   * null.
   */
  @Nullable public abstract Stats stats();

  /**
   * Nullable as well; its builder setter accepts null, so the path may be left out.
   */
  @Nullable public abstract String metadataBlobPath();

  public abstract String etag();

  public static Builder builder() {
    return new AutoValue_Backup.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder ref(BackupRef value);

    public abstract Builder databaseRef(DatabaseRef value);

    public abstract Builder createTime(Instant value);

    public abstract Builder expireTime(Instant value);

    public abstract Builder stats(@Nullable Stats value);

    public abstract Builder state(State value);

    public abstract Builder metadataBlobPath(@Nullable String value);

    public abstract Builder etag(String value);

    public abstract Backup build();
  }

  /** Represents the size information for a backup. */
  @Immutable
  @AutoValue
  public abstract static class Stats {
    public abstract long sizeBytes();

    public abstract long entityCount();

    public static Builder builder() {
      return new AutoValue_Backup_Stats.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder sizeBytes(long value);

      public abstract Builder entityCount(long value);

      public abstract Stats build();
    }
  }
}
