package com.google.cloud.datastore.core.rep;

import java.time.Instant;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_EntityChange_CommittedEntityChange extends EntityChange.CommittedEntityChange {

  private final EntityChange change;

  private final Instant commitTime;

  AutoValue_EntityChange_CommittedEntityChange(
      EntityChange change,
      Instant commitTime) {
    if (change == null) {
      throw new NullPointerException("Null change");
    }
    this.change = change;
    if (commitTime == null) {
      throw new NullPointerException("Null commitTime");
    }
    this.commitTime = commitTime;
  }

  @Override
  public EntityChange change() {
    return change;
  }

  @Override
  public Instant commitTime() {
    return commitTime;
  }

  @Override
  public String toString() {
    return "CommittedEntityChange{"
        + "change=" + change + ", "
        + "commitTime=" + commitTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityChange.CommittedEntityChange) {
      EntityChange.CommittedEntityChange that = (EntityChange.CommittedEntityChange) o;
      return this.change.equals(that.change())
          && this.commitTime.equals(that.commitTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= change.hashCode();
    h$ *= 1000003;
    h$ ^= commitTime.hashCode();
    return h$;
  }

}
