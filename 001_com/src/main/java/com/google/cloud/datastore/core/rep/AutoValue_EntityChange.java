package com.google.cloud.datastore.core.rep;

import java.time.Instant;
import java.util.Optional;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_EntityChange extends EntityChange {

  private final EntityChange.Change change;

  private final boolean resetCreateTime;

  private final Optional<Instant> createTimeOverwrite;

  AutoValue_EntityChange(
      EntityChange.Change change,
      Optional<Instant> createTimeOverwrite,
      boolean resetCreateTime) {
    if (change == null) {
      throw new NullPointerException("Null change");
    }
    this.change = change;
    this.resetCreateTime = resetCreateTime;
    if (createTimeOverwrite == null) {
      throw new NullPointerException("Null createTimeOverwrite");
    }
    this.createTimeOverwrite = createTimeOverwrite;
  }

  @Override
  EntityChange.Change change() {
    return change;
  }

  @Override
  public boolean resetCreateTime() {
    return resetCreateTime;
  }

  @Override
  Optional<Instant> createTimeOverwrite() {
    return createTimeOverwrite;
  }

  @Override
  public String toString() {
    return "EntityChange{"
        + "change=" + change + ", "
        + "resetCreateTime=" + resetCreateTime + ", "
        + "createTimeOverwrite=" + createTimeOverwrite
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityChange) {
      EntityChange that = (EntityChange) o;
      return this.change.equals(that.change())
          && this.resetCreateTime == that.resetCreateTime()
          && this.createTimeOverwrite.equals(that.createTimeOverwrite());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= change.hashCode();
    h$ *= 1000003;
    h$ ^= resetCreateTime ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= createTimeOverwrite.hashCode();
    return h$;
  }

}
