package com.google.cloud.datastore.core.rep;

import java.time.Instant;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_EntityChange_VersionedEntity extends EntityChange.VersionedEntity {

  private final Entity entity;

  private final Instant createTime;

  private final Instant updateTime;

  AutoValue_EntityChange_VersionedEntity(
      Entity entity,
      Instant createTime,
      Instant updateTime) {
    if (entity == null) {
      throw new NullPointerException("Null entity");
    }
    this.entity = entity;
    if (createTime == null) {
      throw new NullPointerException("Null createTime");
    }
    this.createTime = createTime;
    if (updateTime == null) {
      throw new NullPointerException("Null updateTime");
    }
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
    return "VersionedEntity{"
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
    if (o instanceof EntityChange.VersionedEntity) {
      EntityChange.VersionedEntity that = (EntityChange.VersionedEntity) o;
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

}
