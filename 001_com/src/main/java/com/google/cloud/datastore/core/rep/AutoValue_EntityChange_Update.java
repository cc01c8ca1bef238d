package com.google.cloud.datastore.core.rep;

import java.util.Optional;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_EntityChange_Update extends EntityChange.Update {

  private final EntityChange.VersionedEntity before;

  private final Entity after;

  private final Optional<EntityDiff> diff;

  AutoValue_EntityChange_Update(
      EntityChange.VersionedEntity before,
      Entity after,
      Optional<EntityDiff> diff) {
    if (before == null) {
      throw new NullPointerException("Null before");
    }
    this.before = before;
    if (after == null) {
      throw new NullPointerException("Null after");
    }
    this.after = after;
    if (diff == null) {
      throw new NullPointerException("Null diff");
    }
    this.diff = diff;
  }

  @Override
  public EntityChange.VersionedEntity before() {
    return before;
  }

  @Override
  public Entity after() {
    return after;
  }

  @Override
  public Optional<EntityDiff> diff() {
    return diff;
  }

  @Override
  public String toString() {
    return "Update{"
        + "before=" + before + ", "
        + "after=" + after + ", "
        + "diff=" + diff
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityChange.Update) {
      EntityChange.Update that = (EntityChange.Update) o;
      return this.before.equals(that.before())
          && this.after.equals(that.after())
          && this.diff.equals(that.diff());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= before.hashCode();
    h$ *= 1000003;
    h$ ^= after.hashCode();
    h$ *= 1000003;
    h$ ^= diff.hashCode();
    return h$;
  }

}
