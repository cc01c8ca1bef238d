package com.google.cloud.datastore.core.rep.backups;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_Backup_Stats extends Backup.Stats {

  private final long sizeBytes;

  private final long entityCount;

  private AutoValue_Backup_Stats(
      long sizeBytes,
      long entityCount) {
    this.sizeBytes = sizeBytes;
    this.entityCount = entityCount;
  }

  @Override
  public long sizeBytes() {
    return sizeBytes;
  }

  @Override
  public long entityCount() {
    return entityCount;
  }

  @Override
  public String toString() {
    return "Stats{"
        + "sizeBytes=" + sizeBytes + ", "
        + "entityCount=" + entityCount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Backup.Stats) {
      Backup.Stats that = (Backup.Stats) o;
      return this.sizeBytes == that.sizeBytes()
          && this.entityCount == that.entityCount();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((sizeBytes >>> 32) ^ sizeBytes);
    h$ *= 1000003;
    h$ ^= (int) ((entityCount >>> 32) ^ entityCount);
    return h$;
  }

  static final class Builder extends Backup.Stats.Builder {
    private long sizeBytes;
    private long entityCount;
    private byte set$0;
    Builder() {
    }
    @Override
    public Backup.Stats.Builder sizeBytes(long sizeBytes) {
      this.sizeBytes = sizeBytes;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public Backup.Stats.Builder entityCount(long entityCount) {
      this.entityCount = entityCount;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public Backup.Stats build() {
      if (set$0 != 3) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" sizeBytes");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" entityCount");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Backup_Stats(
          this.sizeBytes,
          this.entityCount);
    }
  }

}
