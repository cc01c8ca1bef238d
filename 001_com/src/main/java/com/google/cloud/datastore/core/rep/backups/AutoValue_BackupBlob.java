package com.google.cloud.datastore.core.rep.backups;

import com.google.cloud.datastore.core.rep.EntityRef;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_BackupBlob extends BackupBlob {

  private final BackupBlobRef ref;

  private final String blobPath;

  private final EntityRef startKey;

  private final EntityRef endKey;

  private AutoValue_BackupBlob(
      BackupBlobRef ref,
      String blobPath,
      EntityRef startKey,
      EntityRef endKey) {
    this.ref = ref;
    this.blobPath = blobPath;
    this.startKey = startKey;
    this.endKey = endKey;
  }

  @Override
  public BackupBlobRef ref() {
    return ref;
  }

  @Override
  public String blobPath() {
    return blobPath;
  }

  @Override
  public EntityRef startKey() {
    return startKey;
  }

  @Override
  public EntityRef endKey() {
    return endKey;
  }

  @Override
  public String toString() {
    return "BackupBlob{"
        + "ref=" + ref + ", "
        + "blobPath=" + blobPath + ", "
        + "startKey=" + startKey + ", "
        + "endKey=" + endKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BackupBlob) {
      BackupBlob that = (BackupBlob) o;
      return this.ref.equals(that.ref())
          && this.blobPath.equals(that.blobPath())
          && this.startKey.equals(that.startKey())
          && this.endKey.equals(that.endKey());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= blobPath.hashCode();
    h$ *= 1000003;
    h$ ^= startKey.hashCode();
    h$ *= 1000003;
    h$ ^= endKey.hashCode();
    return h$;
  }

  static final class Builder extends BackupBlob.Builder {
    private BackupBlobRef ref;
    private String blobPath;
    private EntityRef startKey;
    private EntityRef endKey;
    Builder() {
    }
    @Override
    public BackupBlob.Builder ref(BackupBlobRef ref) {
      if (ref == null) {
        throw new NullPointerException("Null ref");
      }
      this.ref = ref;
      return this;
    }
    @Override
    public BackupBlob.Builder blobPath(String blobPath) {
      if (blobPath == null) {
        throw new NullPointerException("Null blobPath");
      }
      this.blobPath = blobPath;
      return this;
    }
    @Override
    public BackupBlob.Builder startKey(EntityRef startKey) {
      if (startKey == null) {
        throw new NullPointerException("Null startKey");
      }
      this.startKey = startKey;
      return this;
    }
    @Override
    public BackupBlob.Builder endKey(EntityRef endKey) {
      if (endKey == null) {
        throw new NullPointerException("Null endKey");
      }
      this.endKey = endKey;
      return this;
    }
    @Override
    public BackupBlob build() {
      if (this.ref == null
          || this.blobPath == null
          || this.startKey == null
          || this.endKey == null) {
        StringBuilder missing = new StringBuilder();
        if (this.ref == null) {
          missing.append(" ref");
        }
        if (this.blobPath == null) {
          missing.append(" blobPath");
        }
        if (this.startKey == null) {
          missing.append(" startKey");
        }
        if (this.endKey == null) {
          missing.append(" endKey");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_BackupBlob(
          this.ref,
          this.blobPath,
          this.startKey,
          this.endKey);
    }
  }

}
