package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;
import java.util.List;
import javax.annotation.Nullable;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_MutationResult extends MutationResult {

  private final OnestoreEntity.Reference key;

  @Nullable
  private final Entity entity;

  @Nullable
  private final ImmutableList<Value> transformedValues;

  private final boolean isDelete;

  private final boolean keyWasAllocated;

  private final boolean conflictDetected;

  private final long createVersion;

  private final long updateVersion;

  @Nullable
  private final DatastoreException exception;

  private AutoValue_MutationResult(
      OnestoreEntity.Reference key,
      @Nullable Entity entity,
      @Nullable ImmutableList<Value> transformedValues,
      boolean isDelete,
      boolean keyWasAllocated,
      boolean conflictDetected,
      long createVersion,
      long updateVersion,
      @Nullable DatastoreException exception) {
    this.key = key;
    this.entity = entity;
    this.transformedValues = transformedValues;
    this.isDelete = isDelete;
    this.keyWasAllocated = keyWasAllocated;
    this.conflictDetected = conflictDetected;
    this.createVersion = createVersion;
    this.updateVersion = updateVersion;
    this.exception = exception;
  }

  @Override
  public OnestoreEntity.Reference key() {
    return key;
  }

  @Nullable
  @Override
  public Entity entity() {
    return entity;
  }

  @Nullable
  @Override
  public ImmutableList<Value> transformedValues() {
    return transformedValues;
  }

  @Override
  public boolean isDelete() {
    return isDelete;
  }

  @Override
  public boolean keyWasAllocated() {
    return keyWasAllocated;
  }

  @Override
  public boolean conflictDetected() {
    return conflictDetected;
  }

  @Override
  public long createVersion() {
    return createVersion;
  }

  @Override
  public long updateVersion() {
    return updateVersion;
  }

  @Nullable
  @Override
  public DatastoreException exception() {
    return exception;
  }

  @Override
  public String toString() {
    return "MutationResult{"
        + "key=" + key + ", "
        + "entity=" + entity + ", "
        + "transformedValues=" + transformedValues + ", "
        + "isDelete=" + isDelete + ", "
        + "keyWasAllocated=" + keyWasAllocated + ", "
        + "conflictDetected=" + conflictDetected + ", "
        + "createVersion=" + createVersion + ", "
        + "updateVersion=" + updateVersion + ", "
        + "exception=" + exception
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MutationResult) {
      MutationResult that = (MutationResult) o;
      return this.key.equals(that.key())
          && (this.entity == null ? that.entity() == null : this.entity.equals(that.entity()))
          && (this.transformedValues == null ? that.transformedValues() == null : this.transformedValues.equals(that.transformedValues()))
          && this.isDelete == that.isDelete()
          && this.keyWasAllocated == that.keyWasAllocated()
          && this.conflictDetected == that.conflictDetected()
          && this.createVersion == that.createVersion()
          && this.updateVersion == that.updateVersion()
          && (this.exception == null ? that.exception() == null : this.exception.equals(that.exception()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= key.hashCode();
    h$ *= 1000003;
    h$ ^= (entity == null) ? 0 : entity.hashCode();
    h$ *= 1000003;
    h$ ^= (transformedValues == null) ? 0 : transformedValues.hashCode();
    h$ *= 1000003;
    h$ ^= isDelete ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= keyWasAllocated ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= conflictDetected ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (int) ((createVersion >>> 32) ^ createVersion);
    h$ *= 1000003;
    h$ ^= (int) ((updateVersion >>> 32) ^ updateVersion);
    h$ *= 1000003;
    h$ ^= (exception == null) ? 0 : exception.hashCode();
    return h$;
  }

  @Override
  public MutationResult.Builder toBuilder() {
    return new AutoValue_MutationResult.Builder(this);
  }

  static final class Builder extends MutationResult.Builder {
    private OnestoreEntity.Reference key;
    private Entity entity;
    private ImmutableList<Value> transformedValues;
    private boolean isDelete;
    private boolean keyWasAllocated;
    private boolean conflictDetected;
    private long createVersion;
    private long updateVersion;
    private DatastoreException exception;
    private byte set$0;
    Builder() {
    }
    Builder(MutationResult source) {
      this.key = source.key();
      this.entity = source.entity();
      this.transformedValues = source.transformedValues();
      this.isDelete = source.isDelete();
      this.keyWasAllocated = source.keyWasAllocated();
      this.conflictDetected = source.conflictDetected();
      this.createVersion = source.createVersion();
      this.updateVersion = source.updateVersion();
      this.exception = source.exception();
      set$0 = (byte) 0x1f;
    }
    @Override
    public MutationResult.Builder key(OnestoreEntity.Reference key) {
      if (key == null) {
        throw new NullPointerException("Null key");
      }
      this.key = key;
      return this;
    }
    @Override
    public MutationResult.Builder entity(@Nullable Entity entity) {
      this.entity = entity;
      return this;
    }
    @Override
    public MutationResult.Builder transformedValues(@Nullable List<Value> transformedValues) {
      this.transformedValues = (transformedValues == null ? null : ImmutableList.copyOf(transformedValues));
      return this;
    }
    @Override
    public MutationResult.Builder isDelete(boolean isDelete) {
      this.isDelete = isDelete;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public MutationResult.Builder keyWasAllocated(boolean keyWasAllocated) {
      this.keyWasAllocated = keyWasAllocated;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public MutationResult.Builder conflictDetected(boolean conflictDetected) {
      this.conflictDetected = conflictDetected;
      set$0 |= (byte) 4;
      return this;
    }
    @Override
    public MutationResult.Builder createVersion(long createVersion) {
      this.createVersion = createVersion;
      set$0 |= (byte) 8;
      return this;
    }
    @Override
    public MutationResult.Builder updateVersion(long updateVersion) {
      this.updateVersion = updateVersion;
      set$0 |= (byte) 0x10;
      return this;
    }
    @Override
    public MutationResult.Builder exception(DatastoreException exception) {
      this.exception = exception;
      return this;
    }
    @Override
    public MutationResult build() {
      if (set$0 != 0x1f
          || this.key == null) {
        StringBuilder missing = new StringBuilder();
        if (this.key == null) {
          missing.append(" key");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" isDelete");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" keyWasAllocated");
        }
        if ((set$0 & 4) == 0) {
          missing.append(" conflictDetected");
        }
        if ((set$0 & 8) == 0) {
          missing.append(" createVersion");
        }
        if ((set$0 & 0x10) == 0) {
          missing.append(" updateVersion");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_MutationResult(
          this.key,
          this.entity,
          this.transformedValues,
          this.isDelete,
          this.keyWasAllocated,
          this.conflictDetected,
          this.createVersion,
          this.updateVersion,
          this.exception);
    }
  }

}
