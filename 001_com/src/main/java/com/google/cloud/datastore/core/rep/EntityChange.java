package com.google.cloud.datastore.core.rep;

import com.google.apphosting.logs.DatastoreServiceLogPb;
import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.common.annotations.Beta;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import java.time.Instant;
import java.util.Optional;

import javax.annotation.Nullable;

/** Simple entity change representation. */
@Beta
@Immutable
@AutoValue
public abstract class EntityChange {

  /** All possible entity changes types. */
  public static enum ChangeType {
    INSERT,
    UPDATE,
    DELETE;

    /** Returns the corresponding {@link DatastoreServiceLogPb.Key.AccessType} for logging. */
    public static DatastoreServiceLogPb.Key.AccessType toLogKeyAccessType(
        @Nullable ChangeType changeType) {
      // A null change type maps to UNSPECIFIED_CHANGE, the same value as the default branch, so
      // this method never throws.
      if (changeType == null) {
        return DatastoreServiceLogPb.Key.AccessType.UNSPECIFIED_CHANGE;
      }
      switch (changeType) {
        case INSERT:
          return DatastoreServiceLogPb.Key.AccessType.INSERT;
        case UPDATE:
          return DatastoreServiceLogPb.Key.AccessType.UPDATE;
        case DELETE:
          return DatastoreServiceLogPb.Key.AccessType.DELETE;
        default:
          return DatastoreServiceLogPb.Key.AccessType.UNSPECIFIED_CHANGE;
      }
    }
  }

  /**
   * Exactly one of insert, delete or update is set, chosen by type(); calling the accessor of
   * another kind throws.
   */
  @Immutable
  @AutoOneOf(ChangeType.class)
  abstract static class Change {

    public abstract ChangeType type();

    /**
     * An insert holds a plain Entity with no timestamps; its create time comes later from an
     * overwrite or the commit time.
     */
    public abstract Entity insert();

    public abstract VersionedEntity delete();

    public abstract Update update();
  }

  /** Represents an update change for an entity change. */
  @Immutable
  @AutoValue
  public abstract static class Update {

    /** Returns the entity before the update operation. */
    public abstract VersionedEntity before();

    /** Returns the entity after the update operation. */
    public abstract Entity after();

    /** Returns the (optional) difference. */
    public abstract Optional<EntityDiff> diff();

    /**
     * Creates an {@link Update} model. Computes and caches the diff between before/after.
     *
     * <p>NOTE: {@code before} and {@code after} must have the same entity ref.
     */
    public static Update of(VersionedEntity before, Entity after) {
      Preconditions.checkArgument(before.entity().ref().equals(after.ref()));
      // The diff is computed once and stored with the change; it is empty when no property
      // differs.
      EntityDiff diff = EntityDiffer.diff(before == null ? null : before.entity(), after);
      return new AutoValue_EntityChange_Update(before, after, Optional.ofNullable(diff));
    }
  }

  /** Represents an entity that has been assigned an entity timestamp. */
  @Immutable
  @AutoValue
  public abstract static class VersionedEntity {

    public abstract Entity entity();

    public abstract Instant createTime();

    public abstract Instant updateTime();

    /** Creates a {@link VersionedEntity} model, validating its timestamps. */
    public static VersionedEntity of(Entity entity, Instant createTime, Instant updateTime) {
      Preconditions.checkArgument(entity != null, "Entity must be non-null");
      // Create time must be strictly after the epoch, but update time may equal it; Instant.EPOCH
      // is rejected as a create time and accepted as an update time.
      Preconditions.checkArgument(
          createTime.isAfter(Instant.EPOCH), "create_time must be after the epoch: %s", createTime);
      Preconditions.checkArgument(
          updateTime.isAfter(Instant.EPOCH) || updateTime.equals(Instant.EPOCH),
          "update_time (%s) must be greater-than-or-equal to the epoch",
          updateTime);
      return new AutoValue_EntityChange_VersionedEntity(entity, createTime, updateTime);
    }
  }

  abstract Change change();

  /**
   * When true, the create time is dropped, and CommittedEntityChange falls back to the commit
   * time.
   */
  public abstract boolean resetCreateTime();

  /**
   * When present, this wins over both resetCreateTime and the before entity's create time.
   */
  abstract Optional<Instant> createTimeOverwrite();

  public final ChangeType type() {
    return change().type();
  }

  /**
   * Returns the logical "insert" entity of the change.
   *
   * <p>The underlying type in {@link Change} is an entity, rather than a versioned entity. The
   * create time comes from the create time overwrite or the commit time in {@link
   * CommittedEntityChange}.
   */
  public final Entity insert() {
    return change().insert();
  }

  /** Returns the "delete" entity of the change, will throw otherwise. */
  public final VersionedEntity delete() {
    return change().delete();
  }

  /** Returns the "update" model of the change, will throw otherwise. */
  public final Update update() {
    return change().update();
  }

  public EntityChange withCreateTimeOverwrite(Instant createTimeOverwrite) {
    // An overwrite and a reset exclude each other, and each may be applied once; a second call of
    // either throws IllegalStateException.
    Preconditions.checkState(!createTimeOverwrite().isPresent() && !resetCreateTime());
    return new AutoValue_EntityChange(change(), Optional.of(createTimeOverwrite), false);
  }

  public EntityChange withResetCreateTime() {
    // Same single-use rule as withCreateTimeOverwrite.
    Preconditions.checkState(!createTimeOverwrite().isPresent() && !resetCreateTime());
    return new AutoValue_EntityChange(change(), Optional.empty(), true);
  }

  /** Returns the create time for the {@link VersionedEntity}. */
  public final Optional<Instant> createTime() {
    // The order is: overwrite, then reset (empty), then the before entity's create time. An insert
    // without an overwrite therefore yields empty.
    if (createTimeOverwrite().isPresent()) {
      return createTimeOverwrite();
    }
    if (resetCreateTime()) {
      return Optional.empty();
    }
    return before().map(VersionedEntity::createTime);
  }

  /**
   * Unlike createTime(), this ignores overwrite and reset; it is empty for inserts.
   */
  public final Optional<Instant> beforeCreateTime() {
    return before().map(VersionedEntity::createTime);
  }

  public final Optional<Instant> beforeUpdateTime() {
    return before().map(VersionedEntity::updateTime);
  }

  /**
   * The ref comes from the inserted entity, the update's after entity, or the deleted entity.
   */
  public EntityRef key() {
    switch (type()) {
      case INSERT:
        return insert().ref();
      case UPDATE:
        return update().after().ref();
      case DELETE:
        return delete().entity().ref();
    }
    // Reached only if ChangeType gains a constant not handled above.
    throw new AssertionError("unreachable");
  }

  /** Returns the before entity, empty for insert operations. */
  public Optional<VersionedEntity> before() {
    switch (type()) {
      case INSERT:
        return Optional.empty();
      case UPDATE:
        return Optional.of(update().before());
      case DELETE:
        // A delete's before view is the deleted versioned entity itself.
        return Optional.of(delete());
    }
    throw new AssertionError("unreachable");
  }

  /** Returns the after entity, empty for delete operations. */
  public Optional<Entity> after() {
    switch (type()) {
      case INSERT:
        return Optional.of(change().insert());
      case UPDATE:
        return Optional.of(update().after());
      case DELETE:
        return Optional.empty();
    }
    throw new AssertionError("unreachable");
  }

  // ------------------------------------------------------------------------------
  // Factories
  // ------------------------------------------------------------------------------

  public static EntityChange ofDelete(VersionedEntity before) {
    return new AutoValue_EntityChange(
        AutoOneOf_EntityChange_Change.delete(before), Optional.empty(), false);
  }

  public static EntityChange ofInsert(Entity after) {
    return new AutoValue_EntityChange(
        AutoOneOf_EntityChange_Change.insert(after), Optional.empty(), false);
  }

  /**
   * Update.of requires both sides to share a ref and computes their diff.
   */
  public static EntityChange ofUpdate(
      VersionedEntity before, Entity after, boolean resetCreateTime) {
    return new AutoValue_EntityChange(
        AutoOneOf_EntityChange_Change.update(Update.of(before, after)),
        Optional.empty(),
        resetCreateTime);
  }

  /**
   * Creates an {@link EntityChange} model based on the before/after logical views of an entity.
   * Before/after can be nulled for inserts/deletes respectively.
   *
   * <p>NOTE: before/after must share the same key.
   */
  public static EntityChange of(@Nullable VersionedEntity before, @Nullable Entity after) {
    return of(before, after, /*resetCreateTimeForUpdate=*/ false);
  }

  public static EntityChange of(
      @Nullable VersionedEntity before, @Nullable Entity after, boolean resetCreateTimeForUpdate) {
    // Which of before and after is null decides the kind of change; resetCreateTimeForUpdate is
    // ignored for inserts and deletes.
    if (before != null && after != null) {
      return ofUpdate(before, after, resetCreateTimeForUpdate);
    }
    if (before == null && after != null) {
      return ofInsert(after);
    }
    if (before != null && after == null) {
      return ofDelete(before);
    }
    throw new IllegalArgumentException("before and update cannot be both null for entity change.");
  }

  /** An {@link EntityChange} that has been assigned a commit timestamp. */
  @AutoValue
  public abstract static class CommittedEntityChange {
    public abstract EntityChange change();

    public abstract Instant commitTime();

    public static CommittedEntityChange of(EntityChange change, Instant commitTime) {
      Preconditions.checkArgument(change != null, "Entity change must be non-null");
      // Like a create time, the commit time must be strictly after the epoch.
      Preconditions.checkArgument(
          commitTime.isAfter(Instant.EPOCH), "%s must be after the epoch", commitTime);
      return new AutoValue_EntityChange_CommittedEntityChange(change, commitTime);
    }

    /** Returns the effective create time for the committed entity change. */
    public Instant createTime() {
      // Updates without a reset and deletes always carry a create time, so only a reset or an
      // insert reaches the commit-time fallback; any other case throws IllegalStateException.
      if (change().createTime().isPresent()) {
        return change().createTime().get();
      }
      Preconditions.checkState(
          change().resetCreateTime() || change().type().equals(ChangeType.INSERT));
      return commitTime();
    }
  }
}
