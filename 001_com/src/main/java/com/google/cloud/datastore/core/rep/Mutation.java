package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A mutation to write, delete or verify an entity
 *
 * <p>Mutation contains an optional newly written/updated entity as well as an operation that
 * indicates whether the mutation is a write, delete or verify mutation.
 *
 * <p>Finally, the Mutation contains an optional sub-list of mutations. When such a list exists a
 * single mutation is executed as multiple.
 */
@AutoValue
public abstract class Mutation {

  /** Defines the behaviour to be followed in case of conflicts. */
  public enum ConflictResolutionStrategy {
    SERVER_VALUE,
    CLIENT_VALUE,
    FAIL;
  }

  public enum ExistencePrecondition {
    /** Write the mutation whether or not the entity exists. */
    NONE,
    /** Only write the mutation if the entity already exists. */
    MUST_EXIST,
    /** Only write the mutation if the entity does not already exist. */
    MUST_NOT_EXIST;
  }

  public enum Operation {
    WRITE,
    DELETE,
    VERIFY;
  }

  /** An operation combined with the existence precondition it requires. */
  public enum Op {
    // WRITE OPS
    INSERT(Operation.WRITE, ExistencePrecondition.MUST_NOT_EXIST),
    UPDATE(Operation.WRITE, ExistencePrecondition.MUST_EXIST),
    UPSERT(Operation.WRITE, ExistencePrecondition.NONE),
    // DELETE OPS
    DELETE_MUST_NOT_EXIST(Operation.DELETE, ExistencePrecondition.MUST_NOT_EXIST),
    DELETE_MUST_EXIST(Operation.DELETE, ExistencePrecondition.MUST_EXIST),
    DELETE(Operation.DELETE, ExistencePrecondition.NONE),
    // VERIFY OPS
    VERIFY_MUST_NOT_EXIST(Operation.VERIFY, ExistencePrecondition.MUST_NOT_EXIST),
    VERIFY_MUST_EXIST(Operation.VERIFY, ExistencePrecondition.MUST_EXIST);

    public final Operation operation;
    public final ExistencePrecondition existence;

    Op(Operation operation, ExistencePrecondition existence) {
      this.operation = operation;
      this.existence = existence;
    }

    public static Mutation.Op from(Operation operation, ExistencePrecondition existence) {
      for (Op op : Op.values()) {
        if (op.operation.equals(operation) && op.existence.equals(existence)) {
          return op;
        }
      }

      // Every Operation and ExistencePrecondition pair has an Op except VERIFY with NONE, so only
      // that pair reaches this exception.
      throw new IllegalArgumentException("verify with unknown existence precondition is illegal.");
    }

    public boolean isDelete() {
      return operation.equals(Operation.DELETE);
    }

    public boolean isVerify() {
      return operation.equals(Operation.VERIFY);
    }
  }

  public abstract boolean allocateKey();

  public abstract Op op();

  /** The sub-list of mutations to be executed instead of this one, possibly empty. */
  protected abstract ImmutableList<Mutation> subMutationsInternal();

  /**
   * The sub-list of mutations to be executed instead of this one. If none are set, default to
   * current.
   */
  @Memoized
  public List<Mutation> subMutations() {
    // With no sub-mutations the mutation stands for itself, so callers can always iterate
    // subMutations() without special-casing.
    if (subMutationsInternal().isEmpty()) {
      return ImmutableList.of(this);
    }
    return subMutationsInternal();
  }

  /** The written entity; required for writes and absent for deletes and verifies. */
  @Nullable
  public abstract OnestoreEntity.EntityProto entity();

  /** Optional rep entity; required for writes when a rep key is set. */
  @Nullable
  public abstract Entity repEntity();

  /** Optional side channel entity written along with the entity. */
  @Nullable
  public abstract OnestoreEntity.EntityProto sideChannelEntity();

  /** Optional entity metadata to use on write. */
  @Nullable
  public abstract EntityMetadata entityMetadata();

  /** Optional PropertyMask that indicates which properties to use from the mutation */
  @Nullable
  public abstract PropertyMask writePropertyMask();

  /**
   * Optional PropertyMask that indicates which properties to use from the previous revision of
   * the entity
   */
  @Nullable
  public abstract PropertyMask readPropertyMask();

  /** Optional transformations that should be applied to the {@link #entity}. */
  @Nullable
  public abstract EntityTransformation transformation();

  /** Optional pre transforms. */
  @Nullable
  public abstract EntityTransformation preTransforms();

  /** Indicates whether the mutation is to only transform existing properties. */
  public abstract boolean transformationOnly();

  /**
   * Key for the entity to write, delete or verify.
   *
   * <p>The key given for a {@code WRITE} mutation could contain the last path element where the id
   * or name is not set. This turns the mutation into an insert that allocates a key for the new
   * entity.
   */
  public abstract OnestoreEntity.Reference key();

  /** Rep key for the entity to write, delete, or verify. */
  @Nullable
  public abstract EntityRef repKey();

  /**
   * Indicates whether the mutation always recreates the entity or if there is a mix of update and
   * recreate.
   */
  public boolean ignoresExistingEntityData() {
    // A null write mask counts as full, so the mutation replaces stored data unless a
    // transformation reads existing values.
    PropertyMask writeMask = writePropertyMask();
    return (writeMask == null || writeMask.equals(PropertyMask.FULL))
        && transformation() == null;
  }

  /**
   * The base version that is assumed for this mutation. Optimistic concurrency is used to determine
   * if conflicts occurred during this mutation.
   */
  @Nullable
  public abstract Long baseVersion();

  /** Action to be taken in the case of a conflict; set if and only if baseVersion is set. */
  @Nullable
  public abstract ConflictResolutionStrategy conflictResolutionStrategy();

  /**
   * Indicates whether an update of a new entity version to an old one should be interpreted as a
   * 'recreate'.
   */
  public abstract boolean recreateEntity();

  /** The non-negative sequence number for the mutation. */
  public abstract long sequenceNumber();

  /**
   * This flag is a mutable field outside the AutoValue properties, so it is not part of equals or
   * hashCode and is not carried over by toBuilder().
   */
  private boolean autoIdInserted = false;

  /** Sets the auto id inserted field to true. */
  public void setAutoIdInserted() {
    autoIdInserted = true;
  }

  /** Returns whether {@link #setAutoIdInserted()} has been called on this mutation. */
  public boolean autoIdInserted() {
    return autoIdInserted;
  }

  public boolean isDelete() {
    return op().isDelete();
  }

  public boolean isVerify() {
    return op().isVerify();
  }

  public boolean hasConflictDetection() {
    return baseVersion() != null;
  }

  public boolean conflictsWith(long version) {
    // The long argument is compared with the unboxed Long, so values compare numerically. Without
    // a base version there is never a conflict.
    return baseVersion() != null && baseVersion() != version;
  }

  /** Indicates whether a mutation must be transferred to megastore. */
  public abstract boolean sendTransferToMegastoreMessage();

  public abstract Builder toBuilder();

  public static Builder builder() {
    // Defaults cover the primitive and list properties so autoBuild() does not fail on unset ones.
    // Op and key must still be supplied by the caller.
    return new AutoValue_Mutation.Builder()
        .allocateKey(false)
        .recreateEntity(false)
        .transformationOnly(false)
        .sequenceNumber(0)
        .subMutationsInternal(ImmutableList.of())
        .sendTransferToMegastoreMessage(true);
  }

  public static Builder insert(OnestoreEntity.EntityProto entity) {
    return builder().op(Op.INSERT).entityAndFullMask(entity);
  }

  public static Builder insert(Entity entity, OnestoreEntity.EntityProto v3Entity) {
    return builder().op(Op.INSERT).entityAndFullMask(entity, v3Entity);
  }

  public static Builder update(OnestoreEntity.EntityProto entity) {
    return builder().op(Op.UPDATE).entityAndFullMask(entity);
  }

  public static Builder update(Entity entity, OnestoreEntity.EntityProto v3Entity) {
    return builder().op(Op.UPDATE).entityAndFullMask(entity, v3Entity);
  }

  public static Builder upsert(OnestoreEntity.EntityProto entity) {
    return builder().op(Op.UPSERT).entityAndFullMask(entity);
  }

  public static Builder upsert(Entity entity, OnestoreEntity.EntityProto v3Entity) {
    return builder().op(Op.UPSERT).entityAndFullMask(entity, v3Entity);
  }

  public static Builder upsertWithSideChannel(
      OnestoreEntity.EntityProto originalEntity, OnestoreEntity.EntityProto sideChannel) {
    return builder().op(Op.UPSERT).entityWithSideChannelAndFullMask(originalEntity, sideChannel);
  }

  public static Builder delete(OnestoreEntity.Reference key) {
    return builder().op(Op.DELETE).key(key);
  }

  public static Builder delete(EntityRef key, OnestoreEntity.Reference v3Key) {
    return builder().op(Op.DELETE).key(v3Key).repKey(key);
  }

  public static Builder deleteMustExist(EntityRef key, OnestoreEntity.Reference v3Key) {
    return builder().op(Op.DELETE_MUST_EXIST).key(v3Key).repKey(key);
  }

  public static Builder deleteMustNotExist(EntityRef key, OnestoreEntity.Reference v3Key) {
    return builder().op(Op.DELETE_MUST_NOT_EXIST).key(v3Key).repKey(key);
  }

  public static Builder verifyMustExist(EntityRef key, OnestoreEntity.Reference v3Key) {
    return builder().op(Op.VERIFY_MUST_EXIST).key(v3Key).repKey(key);
  }

  public static Builder verifyMustNotExist(EntityRef key, OnestoreEntity.Reference v3Key) {
    return builder().op(Op.VERIFY_MUST_NOT_EXIST).key(v3Key).repKey(key);
  }

  /** Builder for a mutation. */
  @AutoValue.Builder
  public abstract static class Builder {

    abstract Builder allocateKey(boolean allocateKey);

    public abstract Builder op(Op op);

    public abstract Op op();

    public abstract Builder subMutationsInternal(List<Mutation> mutations);

    public abstract Builder entity(@Nullable OnestoreEntity.EntityProto entity);

    @Nullable
    public abstract OnestoreEntity.EntityProto entity();

    public abstract Builder repEntity(@Nullable Entity entity);

    @Nullable
    public abstract Entity repEntity();

    public abstract Builder sideChannelEntity(@Nullable OnestoreEntity.EntityProto sideChannelEntity);

    @Nullable
    public abstract OnestoreEntity.EntityProto sideChannelEntity();

    public abstract Builder entityMetadata(@Nullable EntityMetadata metadata);

    @Nullable
    public abstract EntityMetadata entityMetadata();

    public abstract Builder writePropertyMask(@Nullable PropertyMask propertyMask);

    @Nullable
    public abstract PropertyMask writePropertyMask();

    public abstract Builder readPropertyMask(@Nullable PropertyMask propertyMask);

    @Nullable
    public abstract PropertyMask readPropertyMask();

    public abstract Builder transformationOnly(boolean transformationOnly);

    public abstract Builder transformation(@Nullable EntityTransformation transformation);

    @Nullable
    public abstract EntityTransformation transformation();

    public abstract Builder preTransforms(@Nullable EntityTransformation preTransforms);

    @Nullable
    public abstract EntityTransformation preTransforms();

    public abstract Builder key(OnestoreEntity.Reference key);

    public abstract OnestoreEntity.Reference key();

    public abstract Builder repKey(@Nullable EntityRef key);

    public abstract Builder baseVersion(@Nullable Long version);

    @Nullable
    public abstract Long baseVersion();

    public abstract Builder conflictResolutionStrategy(
        @Nullable ConflictResolutionStrategy strategy);

    @Nullable
    public abstract ConflictResolutionStrategy conflictResolutionStrategy();

    public abstract Builder recreateEntity(boolean recreateEntity);

    public abstract boolean recreateEntity();

    public abstract Builder sequenceNumber(long sequenceNumber);

    public abstract Builder sendTransferToMegastoreMessage(
        boolean sendTransferToMegastoreMessage);

    public Builder entityAndFullMask(OnestoreEntity.EntityProto entity) {
      // The key is taken from the entity itself, so the key-equals-entity-key check in build()
      // holds for these factories.
      return key(entity.getKey()).entity(entity).writePropertyMask(PropertyMask.FULL);
    }

    public Builder entityAndFullMask(Entity repEntity, OnestoreEntity.EntityProto entity) {
      return key(entity.getKey())
          .entity(entity)
          .repKey(repEntity.ref())
          .repEntity(repEntity)
          .writePropertyMask(PropertyMask.FULL);
    }

    public Builder entityWithSideChannelAndFullMask(
        OnestoreEntity.EntityProto originalEntity, OnestoreEntity.EntityProto sideChannel) {
      return key(originalEntity.getKey())
          .entity(originalEntity)
          .sideChannelEntity(sideChannel)
          .writePropertyMask(PropertyMask.FULL);
    }

    abstract Mutation autoBuild();

    public Mutation build() {
      Mutation mutation = autoBuild();

      // Key identifies what is written, deleted or verified, and later checks dereference it.
      Preconditions.checkArgument(mutation.key() != null, "Mutation key must be set");
      // Deletes and verifies act on the key alone, so every entity-related field must be unset for
      // them.
      if (mutation.op().isDelete() || mutation.op().isVerify()) {
        Preconditions.checkArgument(
            mutation.entity() == null && mutation.repEntity() == null,
            "Entity cannot be set for %s",
            mutation.op());
        Preconditions.checkArgument(
            mutation.entityMetadata() == null, "EntityMetadata cannot be set for %s", mutation.op());
        Preconditions.checkArgument(
            mutation.readPropertyMask() == null,
            "Read property mask cannot be set for %s",
            mutation.op());
        Preconditions.checkArgument(
            !mutation.recreateEntity(), "Cannot recreate entity for %s", mutation.op());
        Preconditions.checkArgument(
            mutation.transformation() == null,
            "Transformation cannot be set for %s",
            mutation.op());
        Preconditions.checkArgument(
            mutation.writePropertyMask() == null,
            "Write property mask cannot be set for %s",
            mutation.op());
      } else {
        Preconditions.checkArgument(mutation.entity() != null, "Entity must be set for %s",
            mutation.op());
        // A write whose key disagrees with its entity would store under one key data from another,
        // so they must match.
        Preconditions.checkArgument(mutation.key().equals(mutation.entity().getKey()),
            "Entity must match key for %s", mutation.op());

        // If rep key is set, require that the rep entity is set as well.
        if (mutation.repKey() != null) {
          Preconditions.checkArgument(mutation.repEntity() != null,
              "Rep entity must be set for %s when rep key exists", mutation.op());
          // The rep key must match the rep entity's ref in the same way the v3 key must match the
          // v3 entity's key.
          Preconditions.checkArgument(mutation.repKey().equals(mutation.repEntity().ref()),
              "Rep entity must match key for %s", mutation.op());
        }
      }

      // ConflictResolutionStrategy should be provided iff a baseVersion is given.
      Preconditions.checkArgument(!((mutation.baseVersion() == null)
          ^ (mutation.conflictResolutionStrategy() == null)),
          "ConflictResolutionStrategy should be set IFF baseVersion is set.");

      // Explicit entity metadata and optimistic version checking are mutually exclusive.
      Preconditions.checkArgument(mutation.entityMetadata() == null
          || mutation.baseVersion() == null,
          "Base version cannot be used together with entityMetadata.");

      // Writes reach this block, and so would any mutation whose entity survived the delete and
      // verify checks.
      if ((mutation.entity() != null) || (mutation.repEntity() != null)) {
        // The entity factories set FULL, but builders that set an entity directly must also pick a
        // mask.
        Preconditions.checkArgument(mutation.writePropertyMask() != null,
            "Write property mask must be set if entity is set.");

        // An incomplete key turns the write into an insert with key allocation.
        if ((mutation.key() != null && V3Paths.hasIncompleteLastElement(mutation.key()))
            || (mutation.repKey() != null && mutation.repKey().resourceId() == null)) {
          // UPDATE requires an existing entity, which a key still to be allocated cannot name, so
          // only INSERT or UPSERT may take this path. Both are rewritten to INSERT.
          Preconditions.checkArgument(mutation.op() != Op.UPDATE,
              "Key cannot have incomplete last element path for update.");
          // autoBuild() is used rather than build() to avoid running the checks again. Checks that
          // come later still see the rewritten mutation.
          mutation = mutation.toBuilder().op(Op.INSERT).allocateKey(true).autoBuild();
        }

        // Apply a partial write mask to the stored entities.
        if (!PropertyMask.FULL.equals(mutation.writePropertyMask())) {
          // Masking replaces the stored entity and rep entity with only the masked properties, so
          // callers read back the reduced entity from build().
          Mutation.Builder builder = mutation.toBuilder();
          Entity repEntity = mutation.repEntity();
          if (repEntity != null) {
            builder = builder.repEntity(mutation.writePropertyMask().mask(repEntity));
          }
          mutation =
              builder.entity(mutation.writePropertyMask().mask(mutation.entity())).autoBuild();
        }
      }
      // This runs last so that it also covers mutations rebuilt above.
      Preconditions.checkArgument(mutation.sequenceNumber() >= 0,
          "Sequence number cannot be negative.");
      return mutation;
    }
  }
}
