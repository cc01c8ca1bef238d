package com.google.cloud.datastore.core.rep.backups;

import com.google.cloud.datastore.core.rep.Entity;
import java.time.Instant;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_BackupUserData extends BackupUserData {

  private final Entity entity;

  private final Instant createTime;

  private final Instant updateTime;

  private AutoValue_BackupUserData(
      Entity entity,
      Instant createTime,
      Instant updateTime) {
    this.entity = entity;
    this.createTime = createTime;
    this.updateTime = updateTime;
  }

  @Override
  public Entity entity() {
    return entity;
  }

  @Override
  public Instant createTime() {
    return createTime;
  }

  @Override
  public Instant updateTime() {
    return updateTime;
  }

  @Override
  public String toString() {
    return "BackupUserData{"
        + "entity=" + entity + ", "
        + "createTime=" + createTime + ", "
        + "updateTime=" + updateTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BackupUserData) {
      BackupUserData that = (BackupUserData) o;
      return this.entity.equals(that.entity())
          && this.createTime.equals(that.createTime())
          && this.updateTime.equals(that.updateTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= entity.hashCode();
    h$ *= 1000003;
    h$ ^= createTime.hashCode();
    h$ *= 1000003;
    h$ ^= updateTime.hashCode();
    return h$;
  }

  static final class Builder extends BackupUserData.Builder {
    private Entity entity;
    private Instant createTime;
    private Instant updateTime;
    Builder() {
    }
    @Override
    public BackupUserData.Builder entity(Entity entity) {
      if (entity == null) {
        throw new NullPointerException("Null entity");
      }
      this.entity = entity;
      return this;
    }
    @Override
    public BackupUserData.Builder createTime(Instant createTime) {
      if (createTime == null) {
        throw new NullPointerException("Null createTime");
      }
      this.createTime = createTime;
      return this;
    }
    @Override
    public BackupUserData.Builder updateTime(Instant updateTime) {
      if (updateTime == null) {
        throw new NullPointerException("Null updateTime");
      }
      this.updateTime = updateTime;
      return this;
    }
    @Override
    public BackupUserData build() {
      if (this.entity == null
          || this.createTime == null
          || this.updateTime == null) {
        StringBuilder missing = new StringBuilder();
        if (this.entity == null) {
          missing.append(" entity");
        }
        if (this.createTime == null) {
          missing.append(" createTime");
        }
        if (this.updateTime == null) {
          missing.append(" updateTime");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_BackupUserData(
          this.entity,
          this.createTime,
          this.updateTime);
    }
  }

}
