package com.google.cloud.datastore.core.rep;

import java.time.Instant;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_DatabaseIndexesWithValidityWindow extends DatabaseIndexesWithValidityWindow {

  private final DatabaseIndexGroup databaseIndexGroup;

  private final Instant readTime;

  private final Instant expiration;

  AutoValue_DatabaseIndexesWithValidityWindow(
      DatabaseIndexGroup databaseIndexGroup,
      Instant readTime,
      Instant expiration) {
    if (databaseIndexGroup == null) {
      throw new NullPointerException("Null databaseIndexGroup");
    }
    this.databaseIndexGroup = databaseIndexGroup;
    if (readTime == null) {
      throw new NullPointerException("Null readTime");
    }
    this.readTime = readTime;
    if (expiration == null) {
      throw new NullPointerException("Null expiration");
    }
    this.expiration = expiration;
  }

  @Override
  public DatabaseIndexGroup databaseIndexGroup() {
    return databaseIndexGroup;
  }

  @Override
  public Instant readTime() {
    return readTime;
  }

  @Override
  public Instant expiration() {
    return expiration;
  }

  @Override
  public String toString() {
    return "DatabaseIndexesWithValidityWindow{"
        + "databaseIndexGroup=" + databaseIndexGroup + ", "
        + "readTime=" + readTime + ", "
        + "expiration=" + expiration
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DatabaseIndexesWithValidityWindow) {
      DatabaseIndexesWithValidityWindow that = (DatabaseIndexesWithValidityWindow) o;
      return this.databaseIndexGroup.equals(that.databaseIndexGroup())
          && this.readTime.equals(that.readTime())
          && this.expiration.equals(that.expiration());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= databaseIndexGroup.hashCode();
    h$ *= 1000003;
    h$ ^= readTime.hashCode();
    h$ *= 1000003;
    h$ ^= expiration.hashCode();
    return h$;
  }

}
