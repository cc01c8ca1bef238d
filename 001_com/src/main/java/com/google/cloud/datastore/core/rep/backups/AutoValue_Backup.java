package com.google.cloud.datastore.core.rep.backups;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import java.time.Instant;
import javax.annotation.Nullable;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_Backup extends Backup {

  private final BackupRef ref;

  private final DatabaseRef databaseRef;

  private final Instant createTime;

  private final Instant expireTime;

  private final Backup.State state;

  @Nullable
  private final Backup.Stats stats;

  @Nullable
  private final String metadataBlobPath;

  private final String etag;

  private AutoValue_Backup(
      BackupRef ref,
      DatabaseRef databaseRef,
      Instant createTime,
      Instant expireTime,
      Backup.State state,
      @Nullable Backup.Stats stats,
      @Nullable String metadataBlobPath,
      String etag) {
    this.ref = ref;
    this.databaseRef = databaseRef;
    this.createTime = createTime;
    this.expireTime = expireTime;
    this.state = state;
    this.stats = stats;
    this.metadataBlobPath = metadataBlobPath;
    this.etag = etag;
  }

  @Override
  public BackupRef ref() {
    return ref;
  }

  @Override
  public DatabaseRef databaseRef() {
    return databaseRef;
  }

  @Override
  public Instant createTime() {
    return createTime;
  }

  @Override
  public Instant expireTime() {
    return expireTime;
  }

  @Override
  public Backup.State state() {
    return state;
  }

  @Nullable
  @Override
  public Backup.Stats stats() {
    return stats;
  }

  @Nullable
  @Override
  public String metadataBlobPath() {
    return metadataBlobPath;
  }

  @Override
  public String etag() {
    return etag;
  }

  @Override
  public String toString() {
    return "Backup{"
        + "ref=" + ref + ", "
        + "databaseRef=" + databaseRef + ", "
        + "createTime=" + createTime + ", "
        + "expireTime=" + expireTime + ", "
        + "state=" + state + ", "
        + "stats=" + stats + ", "
        + "metadataBlobPath=" + metadataBlobPath + ", "
        + "etag=" + etag
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Backup) {
      Backup that = (Backup) o;
      return this.ref.equals(that.ref())
          && this.databaseRef.equals(that.databaseRef())
          && this.createTime.equals(that.createTime())
          && this.expireTime.equals(that.expireTime())
          && this.state.equals(that.state())
          && (this.stats == null ? that.stats() == null : this.stats.equals(that.stats()))
          && (this.metadataBlobPath == null ? that.metadataBlobPath() == null : this.metadataBlobPath.equals(that.metadataBlobPath()))
          && this.etag.equals(that.etag());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= databaseRef.hashCode();
    h$ *= 1000003;
    h$ ^= createTime.hashCode();
    h$ *= 1000003;
    h$ ^= expireTime.hashCode();
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= (stats == null) ? 0 : stats.hashCode();
    h$ *= 1000003;
    h$ ^= (metadataBlobPath == null) ? 0 : metadataBlobPath.hashCode();
    h$ *= 1000003;
    h$ ^= etag.hashCode();
    return h$;
  }

  static final class Builder extends Backup.Builder {
    private BackupRef ref;
    private DatabaseRef databaseRef;
    private Instant createTime;
    private Instant expireTime;
    private Backup.State state;
    private Backup.Stats stats;
    private String metadataBlobPath;
    private String etag;
    Builder() {
    }
    @Override
    public Backup.Builder ref(BackupRef ref) {
      if (ref == null) {
        throw new NullPointerException("Null ref");
      }
      this.ref = ref;
      return this;
    }
    @Override
    public Backup.Builder databaseRef(DatabaseRef databaseRef) {
      if (databaseRef == null) {
        throw new NullPointerException("Null databaseRef");
      }
      this.databaseRef = databaseRef;
      return this;
    }
    @Override
    public Backup.Builder createTime(Instant createTime) {
      if (createTime == null) {
        throw new NullPointerException("Null createTime");
      }
      this.createTime = createTime;
      return this;
    }
    @Override
    public Backup.Builder expireTime(Instant expireTime) {
      if (expireTime == null) {
        throw new NullPointerException("Null expireTime");
      }
      this.expireTime = expireTime;
      return this;
    }
    @Override
    public Backup.Builder state(Backup.State state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public Backup.Builder stats(@Nullable Backup.Stats stats) {
      this.stats = stats;
      return this;
    }
    @Override
    public Backup.Builder metadataBlobPath(@Nullable String metadataBlobPath) {
      this.metadataBlobPath = metadataBlobPath;
      return this;
    }
    @Override
    public Backup.Builder etag(String etag) {
      if (etag == null) {
        throw new NullPointerException("Null etag");
      }
      this.etag = etag;
      return this;
    }
    @Override
    public Backup build() {
      if (this.ref == null
          || this.databaseRef == null
          || this.createTime == null
          || this.expireTime == null
          || this.state == null
          || this.etag == null) {
        StringBuilder missing = new StringBuilder();
        if (this.ref == null) {
          missing.append(" ref");
        }
        if (this.databaseRef == null) {
          missing.append(" databaseRef");
        }
        if (this.createTime == null) {
          missing.append(" createTime");
        }
        if (this.expireTime == null) {
          missing.append(" expireTime");
        }
        if (this.state == null) {
          missing.append(" state");
        }
        if (this.etag == null) {
          missing.append(" etag");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Backup(
          this.ref,
          this.databaseRef,
          this.createTime,
          this.expireTime,
          this.state,
          this.stats,
          this.metadataBlobPath,
          this.etag);
    }
  }

}
