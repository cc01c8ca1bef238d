/*
 * Holds one immutable mutation record: nineteen values set once in the constructor and read back
 * through accessors, with equality, hashing and text built from all of them. The nested Builder
 * gathers values through chained setters and tracks which primitive fields were given in the bit
 * field set$0. Its autoBuild checks those bits plus the non-null references op,
 * subMutationsInternal and key before it constructs AutoValue_Mutation. toBuilder seeds a Builder
 * from an existing instance, so a copy can be changed field by field and rebuilt.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Abstract, so it is never instantiated directly; the shown build path creates instances through
 * Builder.autoBuild, which constructs AutoValue_Mutation.
 */
abstract class $AutoValue_Mutation extends Mutation {

  private final boolean allocateKey;

  private final Op op;

  /**
   * Never null once constructed; held as an ImmutableList, so the list cannot be changed through
   * this reference after construction.
   */
  private final ImmutableList<Mutation> subMutationsInternal;

  private final OnestoreEntity.EntityProto entity;

  private final Entity repEntity;

  private final OnestoreEntity.EntityProto sideChannelEntity;

  private final EntityMetadata entityMetadata;

  private final PropertyMask writePropertyMask;

  private final PropertyMask readPropertyMask;

  private final EntityTransformation transformation;

  private final EntityTransformation preTransforms;

  private final boolean transformationOnly;

  private final OnestoreEntity.Reference key;

  private final EntityRef repKey;

  /**
   * Boxed Long, so absence is represented by null, which differs from every numeric version.
   */
  private final Long baseVersion;

  private final ConflictResolutionStrategy conflictResolutionStrategy;

  private final boolean recreateEntity;

  /**
   * Primitive long with no null state; the Builder records whether it was given with bit 8 of
   * set$0.
   */
  private final long sequenceNumber;

  private final boolean sendTransferToMegastoreMessage;

  $AutoValue_Mutation(
      boolean allocateKey,
      Op op,
      ImmutableList<Mutation> subMutationsInternal,
      @Nullable OnestoreEntity.EntityProto entity,
      @Nullable Entity repEntity,
      @Nullable OnestoreEntity.EntityProto sideChannelEntity,
      @Nullable EntityMetadata entityMetadata,
      @Nullable PropertyMask writePropertyMask,
      @Nullable PropertyMask readPropertyMask,
      @Nullable EntityTransformation transformation,
      @Nullable EntityTransformation preTransforms,
      boolean transformationOnly,
      OnestoreEntity.Reference key,
      @Nullable EntityRef repKey,
      @Nullable Long baseVersion,
      @Nullable ConflictResolutionStrategy conflictResolutionStrategy,
      boolean recreateEntity,
      long sequenceNumber,
      boolean sendTransferToMegastoreMessage) {
    this.allocateKey = allocateKey;
    // Only op, subMutationsInternal and key are rejected when null; every other reference
    // parameter may be null and is stored as given.
    if (op == null) {
      throw new NullPointerException("Null op");
    }
    this.op = op;
    if (subMutationsInternal == null) {
      throw new NullPointerException("Null subMutationsInternal");
    }
    this.subMutationsInternal = subMutationsInternal;
    // References are stored as passed, so the record shares these objects with the caller rather
    // than holding its own copies.
    this.entity = entity;
    this.repEntity = repEntity;
    this.sideChannelEntity = sideChannelEntity;
    this.entityMetadata = entityMetadata;
    this.writePropertyMask = writePropertyMask;
    this.readPropertyMask = readPropertyMask;
    this.transformation = transformation;
    this.preTransforms = preTransforms;
    this.transformationOnly = transformationOnly;
    if (key == null) {
      throw new NullPointerException("Null key");
    }
    this.key = key;
    this.repKey = repKey;
    this.baseVersion = baseVersion;
    this.conflictResolutionStrategy = conflictResolutionStrategy;
    this.recreateEntity = recreateEntity;
    this.sequenceNumber = sequenceNumber;
    this.sendTransferToMegastoreMessage = sendTransferToMegastoreMessage;
  }

  @Override
  public boolean allocateKey() {
    return allocateKey;
  }

  @Override
  public Op op() {
    return op;
  }

  /**
   * Protected rather than public; equals and the Builder copy constructor still read it on other
   * Mutation instances, which Java allows within the same package.
   */
  @Override
  protected ImmutableList<Mutation> subMutationsInternal() {
    return subMutationsInternal;
  }

  @Nullable
  @Override
  public OnestoreEntity.EntityProto entity() {
    return entity;
  }

  @Nullable
  @Override
  public Entity repEntity() {
    return repEntity;
  }

  @Nullable
  @Override
  public OnestoreEntity.EntityProto sideChannelEntity() {
    return sideChannelEntity;
  }

  @Nullable
  @Override
  public EntityMetadata entityMetadata() {
    return entityMetadata;
  }

  @Nullable
  @Override
  public PropertyMask writePropertyMask() {
    return writePropertyMask;
  }

  @Nullable
  @Override
  public PropertyMask readPropertyMask() {
    return readPropertyMask;
  }

  @Nullable
  @Override
  public EntityTransformation transformation() {
    return transformation;
  }

  @Nullable
  @Override
  public EntityTransformation preTransforms() {
    return preTransforms;
  }

  @Override
  public boolean transformationOnly() {
    return transformationOnly;
  }

  @Override
  public OnestoreEntity.Reference key() {
    return key;
  }

  @Nullable
  @Override
  public EntityRef repKey() {
    return repKey;
  }

  @Nullable
  @Override
  public Long baseVersion() {
    return baseVersion;
  }

  @Nullable
  @Override
  public ConflictResolutionStrategy conflictResolutionStrategy() {
    return conflictResolutionStrategy;
  }

  @Override
  public boolean recreateEntity() {
    return recreateEntity;
  }

  @Override
  public long sequenceNumber() {
    return sequenceNumber;
  }

  @Override
  public boolean sendTransferToMegastoreMessage() {
    return sendTransferToMegastoreMessage;
  }

  @Override
  public String toString() {
    // Lists all nineteen fields in declaration order; null references appear as null through
    // string concatenation.
    return "Mutation{"
        + "allocateKey=" + allocateKey + ", "
        + "op=" + op + ", "
        + "subMutationsInternal=" + subMutationsInternal + ", "
        + "entity=" + entity + ", "
        + "repEntity=" + repEntity + ", "
        + "sideChannelEntity=" + sideChannelEntity + ", "
        + "entityMetadata=" + entityMetadata + ", "
        + "writePropertyMask=" + writePropertyMask + ", "
        + "readPropertyMask=" + readPropertyMask + ", "
        + "transformation=" + transformation + ", "
        + "preTransforms=" + preTransforms + ", "
        + "transformationOnly=" + transformationOnly + ", "
        + "key=" + key + ", "
        + "repKey=" + repKey + ", "
        + "baseVersion=" + baseVersion + ", "
        + "conflictResolutionStrategy=" + conflictResolutionStrategy + ", "
        + "recreateEntity=" + recreateEntity + ", "
        + "sequenceNumber=" + sequenceNumber + ", "
        + "sendTransferToMegastoreMessage=" + sendTransferToMegastoreMessage
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    // Identity shortcut skips comparing all nineteen fields when an object is compared with
    // itself.
    if (o == this) {
      return true;
    }
    // Accepts any Mutation, not only this class, and reads the other side through its accessors,
    // so two different Mutation implementations holding the same values compare equal.
    if (o instanceof Mutation) {
      Mutation that = (Mutation) o;
      // op, subMutationsInternal and key are compared directly because the constructor guarantees
      // they are non-null. Each nullable field counts as equal when both sides are null or when
      // equals holds. The same field set is hashed in hashCode, which keeps equal objects on the
      // same hash.
      return (this.allocateKey == that.allocateKey())
          && (this.op.equals(that.op()))
          && (this.subMutationsInternal.equals(that.subMutationsInternal()))
          && ((this.entity == null) ? (that.entity() == null) : this.entity.equals(that.entity()))
          && ((this.repEntity == null) ? (that.repEntity() == null) : this.repEntity.equals(that.repEntity()))
          && ((this.sideChannelEntity == null) ? (that.sideChannelEntity() == null) : this.sideChannelEntity.equals(that.sideChannelEntity()))
          && ((this.entityMetadata == null) ? (that.entityMetadata() == null) : this.entityMetadata.equals(that.entityMetadata()))
          && ((this.writePropertyMask == null) ? (that.writePropertyMask() == null) : this.writePropertyMask.equals(that.writePropertyMask()))
          && ((this.readPropertyMask == null) ? (that.readPropertyMask() == null) : this.readPropertyMask.equals(that.readPropertyMask()))
          && ((this.transformation == null) ? (that.transformation() == null) : this.transformation.equals(that.transformation()))
          && ((this.preTransforms == null) ? (that.preTransforms() == null) : this.preTransforms.equals(that.preTransforms()))
          && (this.transformationOnly == that.transformationOnly())
          && (this.key.equals(that.key()))
          && ((this.repKey == null) ? (that.repKey() == null) : this.repKey.equals(that.repKey()))
          && ((this.baseVersion == null) ? (that.baseVersion() == null) : this.baseVersion.equals(that.baseVersion()))
          && ((this.conflictResolutionStrategy == null) ? (that.conflictResolutionStrategy() == null) : this.conflictResolutionStrategy.equals(that.conflictResolutionStrategy()))
          && (this.recreateEntity == that.recreateEntity())
          && (this.sequenceNumber == that.sequenceNumber())
          && (this.sendTransferToMegastoreMessage == that.sendTransferToMegastoreMessage());
    }
    // Anything that is not a Mutation, including null, is unequal.
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and for each field multiplies by 1000003, then XORs in that field's hash, in the
    // same order as equals. Integer overflow simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the values Boolean.hashCode uses; null
    // references below contribute 0.
    h$ ^= allocateKey ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= op.hashCode();
    h$ *= 1000003;
    h$ ^= subMutationsInternal.hashCode();
    h$ *= 1000003;
    h$ ^= (entity == null) ? 0 : entity.hashCode();
    h$ *= 1000003;
    h$ ^= (repEntity == null) ? 0 : repEntity.hashCode();
    h$ *= 1000003;
    h$ ^= (sideChannelEntity == null) ? 0 : sideChannelEntity.hashCode();
    h$ *= 1000003;
    h$ ^= (entityMetadata == null) ? 0 : entityMetadata.hashCode();
    h$ *= 1000003;
    h$ ^= (writePropertyMask == null) ? 0 : writePropertyMask.hashCode();
    h$ *= 1000003;
    h$ ^= (readPropertyMask == null) ? 0 : readPropertyMask.hashCode();
    h$ *= 1000003;
    h$ ^= (transformation == null) ? 0 : transformation.hashCode();
    h$ *= 1000003;
    h$ ^= (preTransforms == null) ? 0 : preTransforms.hashCode();
    h$ *= 1000003;
    h$ ^= transformationOnly ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= key.hashCode();
    h$ *= 1000003;
    h$ ^= (repKey == null) ? 0 : repKey.hashCode();
    h$ *= 1000003;
    h$ ^= (baseVersion == null) ? 0 : baseVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (conflictResolutionStrategy == null) ? 0 : conflictResolutionStrategy.hashCode();
    h$ *= 1000003;
    h$ ^= recreateEntity ? 1231 : 1237;
    h$ *= 1000003;
    // Folds the long into an int by XORing its high and low halves: for sequenceNumber 4294967301
    // (2^32 + 5), 1 ^ 4294967301 keeps low bits 4 after the cast.
    h$ ^= (int) ((sequenceNumber >>> 32) ^ sequenceNumber);
    h$ *= 1000003;
    h$ ^= sendTransferToMegastoreMessage ? 1231 : 1237;
    return h$;
  }

  @Override
  public Mutation.Builder toBuilder() {
    // Starts a Builder that already holds every current value, so only the fields a caller changes
    // differ in the next build.
    return new Builder(this);
  }

  /**
   * Mutable staging area for a Mutation. References are checked for null at their setters or at
   * autoBuild. The five primitive fields use bits of set$0 instead, because a primitive has no
   * unset value.
   */
  static class Builder extends Mutation.Builder {
    private boolean allocateKey;
    private Op op;
    private ImmutableList<Mutation> subMutationsInternal;
    private OnestoreEntity.EntityProto entity;
    private Entity repEntity;
    private OnestoreEntity.EntityProto sideChannelEntity;
    private EntityMetadata entityMetadata;
    private PropertyMask writePropertyMask;
    private PropertyMask readPropertyMask;
    private EntityTransformation transformation;
    private EntityTransformation preTransforms;
    private boolean transformationOnly;
    private OnestoreEntity.Reference key;
    private EntityRef repKey;
    private Long baseVersion;
    private ConflictResolutionStrategy conflictResolutionStrategy;
    private boolean recreateEntity;
    private long sequenceNumber;
    private boolean sendTransferToMegastoreMessage;
    /**
     * Bit flags for the primitive properties: 1 allocateKey, 2 transformationOnly, 4
     * recreateEntity, 8 sequenceNumber, 16 sendTransferToMegastoreMessage; 31 means all five were
     * given.
     */
    private byte set$0;

    /**
     * Leaves everything unset, so op, subMutationsInternal, key and all five primitive flags must
     * be supplied before autoBuild succeeds.
     */
    Builder() {
    }

    /**
     * Takes each value from source; the list and the nested objects are shared by reference rather
     * than copied.
     */
    private Builder(Mutation source) {
      this.allocateKey = source.allocateKey();
      this.op = source.op();
      this.subMutationsInternal = source.subMutationsInternal();
      this.entity = source.entity();
      this.repEntity = source.repEntity();
      this.sideChannelEntity = source.sideChannelEntity();
      this.entityMetadata = source.entityMetadata();
      this.writePropertyMask = source.writePropertyMask();
      this.readPropertyMask = source.readPropertyMask();
      this.transformation = source.transformation();
      this.preTransforms = source.preTransforms();
      this.transformationOnly = source.transformationOnly();
      this.key = source.key();
      this.repKey = source.repKey();
      this.baseVersion = source.baseVersion();
      this.conflictResolutionStrategy = source.conflictResolutionStrategy();
      this.recreateEntity = source.recreateEntity();
      this.sequenceNumber = source.sequenceNumber();
      this.sendTransferToMegastoreMessage = source.sendTransferToMegastoreMessage();
      // Marks all five primitive bits as set, since source supplied a value for each; without
      // this, autoBuild would report them missing even though they were copied.
      set$0 = (byte) 31;
    }

    /**
     * Package-private, unlike most setters here, so only code in this package can set allocateKey
     * through the builder.
     */
    @Override
    Mutation.Builder allocateKey(boolean allocateKey) {
      this.allocateKey = allocateKey;
      set$0 |= (byte) 1;
      return this;
    }

    @Override
    public Mutation.Builder op(Op op) {
      // Rejects null at once, so a null op fails here with NullPointerException instead of later
      // in autoBuild.
      if (op == null) {
        throw new NullPointerException("Null op");
      }
      this.op = op;
      return this;
    }

    @Override
    public Op op() {
      // Throws IllegalStateException when op was never set, instead of returning null as the
      // nullable getters do.
      if (op == null) {
        throw new IllegalStateException("Property \"op\" has not been set");
      }
      return op;
    }

    @Override
    public Mutation.Builder subMutationsInternal(List<Mutation> subMutationsInternal) {
      // ImmutableList.copyOf throws NullPointerException for a null list or a null element, and
      // detaches the stored list from later changes to a mutable caller list.
      this.subMutationsInternal = ImmutableList.copyOf(subMutationsInternal);
      return this;
    }

    @Override
    public Mutation.Builder entity(@Nullable OnestoreEntity.EntityProto entity) {
      this.entity = entity;
      return this;
    }

    @Nullable
    @Override
    public OnestoreEntity.EntityProto entity() {
      return entity;
    }

    @Override
    public Mutation.Builder repEntity(@Nullable Entity repEntity) {
      this.repEntity = repEntity;
      return this;
    }

    @Nullable
    @Override
    public Entity repEntity() {
      return repEntity;
    }

    @Override
    public Mutation.Builder sideChannelEntity(@Nullable OnestoreEntity.EntityProto sideChannelEntity) {
      this.sideChannelEntity = sideChannelEntity;
      return this;
    }

    @Nullable
    @Override
    public OnestoreEntity.EntityProto sideChannelEntity() {
      return sideChannelEntity;
    }

    @Override
    public Mutation.Builder entityMetadata(@Nullable EntityMetadata entityMetadata) {
      this.entityMetadata = entityMetadata;
      return this;
    }

    @Nullable
    @Override
    public EntityMetadata entityMetadata() {
      return entityMetadata;
    }

    @Override
    public Mutation.Builder writePropertyMask(@Nullable PropertyMask writePropertyMask) {
      this.writePropertyMask = writePropertyMask;
      return this;
    }

    @Nullable
    @Override
    public PropertyMask writePropertyMask() {
      return writePropertyMask;
    }

    @Override
    public Mutation.Builder readPropertyMask(@Nullable PropertyMask readPropertyMask) {
      this.readPropertyMask = readPropertyMask;
      return this;
    }

    @Nullable
    @Override
    public PropertyMask readPropertyMask() {
      return readPropertyMask;
    }

    @Override
    public Mutation.Builder transformation(@Nullable EntityTransformation transformation) {
      this.transformation = transformation;
      return this;
    }

    @Nullable
    @Override
    public EntityTransformation transformation() {
      return transformation;
    }

    @Override
    public Mutation.Builder preTransforms(@Nullable EntityTransformation preTransforms) {
      this.preTransforms = preTransforms;
      return this;
    }

    @Nullable
    @Override
    public EntityTransformation preTransforms() {
      return preTransforms;
    }

    @Override
    public Mutation.Builder transformationOnly(boolean transformationOnly) {
      this.transformationOnly = transformationOnly;
      // Sets bit 2 even when the value is false, because false is also a value the caller chose.
      set$0 |= (byte) 2;
      return this;
    }

    @Override
    public Mutation.Builder key(OnestoreEntity.Reference key) {
      // Like op, a null key fails here rather than at autoBuild.
      if (key == null) {
        throw new NullPointerException("Null key");
      }
      this.key = key;
      return this;
    }

    @Override
    public OnestoreEntity.Reference key() {
      // Throws IllegalStateException when key was never set.
      if (key == null) {
        throw new IllegalStateException("Property \"key\" has not been set");
      }
      return key;
    }

    /**
     * Accepts null; unlike its neighbouring properties, repKey has no getter on this Builder.
     */
    @Override
    public Mutation.Builder repKey(@Nullable EntityRef repKey) {
      this.repKey = repKey;
      return this;
    }

    /**
     * Null is accepted and leaves the built record without a base version.
     */
    @Override
    public Mutation.Builder baseVersion(@Nullable Long baseVersion) {
      this.baseVersion = baseVersion;
      return this;
    }

    @Nullable
    @Override
    public Long baseVersion() {
      return baseVersion;
    }

    @Override
    public Mutation.Builder conflictResolutionStrategy(
        @Nullable ConflictResolutionStrategy conflictResolutionStrategy) {
      this.conflictResolutionStrategy = conflictResolutionStrategy;
      return this;
    }

    @Nullable
    @Override
    public ConflictResolutionStrategy conflictResolutionStrategy() {
      return conflictResolutionStrategy;
    }

    @Override
    public Mutation.Builder recreateEntity(boolean recreateEntity) {
      this.recreateEntity = recreateEntity;
      set$0 |= (byte) 4;
      return this;
    }

    @Override
    public boolean recreateEntity() {
      // Checks bit 4 instead of the field, since the field starts as false and that cannot be told
      // apart from an explicit false.
      if ((set$0 & 4) == 0) {
        throw new IllegalStateException("Property \"recreateEntity\" has not been set");
      }
      return recreateEntity;
    }

    @Override
    public Mutation.Builder sequenceNumber(long sequenceNumber) {
      this.sequenceNumber = sequenceNumber;
      // Bit 8 records that a value was given, so a sequenceNumber of 0 counts as set once this
      // runs.
      set$0 |= (byte) 8;
      return this;
    }

    @Override
    public Mutation.Builder sendTransferToMegastoreMessage(boolean sendTransferToMegastoreMessage) {
      this.sendTransferToMegastoreMessage = sendTransferToMegastoreMessage;
      // Bit 16 is the last of the five; after all five setters have run, set$0 reaches 31.
      set$0 |= (byte) 16;
      return this;
    }

    @Override
    Mutation autoBuild() {
      // Any unset primitive bit, or a null op, subMutationsInternal or key, sends control to the
      // error path; otherwise the record is built directly.
      if (set$0 != (byte) 31
          || op == null
          || subMutationsInternal == null
          || key == null) {
        // Collects the name of every missing property, each prefixed by a space. Example: a
        // builder given only op, key, subMutationsInternal, allocateKey and sequenceNumber has
        // set$0 = 1 + 8 = 9. The message then reads Missing required properties:
        // transformationOnly recreateEntity sendTransferToMegastoreMessage.
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" allocateKey");
        }
        if (op == null) {
          missing.append(" op");
        }
        if (subMutationsInternal == null) {
          missing.append(" subMutationsInternal");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" transformationOnly");
        }
        if (key == null) {
          missing.append(" key");
        }
        if ((set$0 & 4) == 0) {
          missing.append(" recreateEntity");
        }
        if ((set$0 & 8) == 0) {
          missing.append(" sequenceNumber");
        }
        if ((set$0 & 16) == 0) {
          missing.append(" sendTransferToMegastoreMessage");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Passes values in constructor order; nullable fields that were never set are passed as
      // null.
      return new AutoValue_Mutation(
          this.allocateKey,
          this.op,
          this.subMutationsInternal,
          this.entity,
          this.repEntity,
          this.sideChannelEntity,
          this.entityMetadata,
          this.writePropertyMask,
          this.readPropertyMask,
          this.transformation,
          this.preTransforms,
          this.transformationOnly,
          this.key,
          this.repKey,
          this.baseVersion,
          this.conflictResolutionStrategy,
          this.recreateEntity,
          this.sequenceNumber,
          this.sendTransferToMegastoreMessage);
    }
  }

}
