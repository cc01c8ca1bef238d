package com.google.cloud.datastore.core.rep.backups;

import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_BackupBlobRef extends BackupBlobRef {

  private final BackupRef ref;

  private final String blobKey;

  private AutoValue_BackupBlobRef(
      BackupRef ref,
      String blobKey) {
    this.ref = ref;
    this.blobKey = blobKey;
  }

  @Override
  public BackupRef ref() {
    return ref;
  }

  @Override
  public String blobKey() {
    return blobKey;
  }

  @Override
  public String toString() {
    return "BackupBlobRef{"
        + "ref=" + ref + ", "
        + "blobKey=" + blobKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BackupBlobRef) {
      BackupBlobRef that = (BackupBlobRef) o;
      return this.ref.equals(that.ref())
          && this.blobKey.equals(that.blobKey());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= blobKey.hashCode();
    return h$;
  }

  static final class Builder extends BackupBlobRef.Builder {
    private BackupRef ref;
    private String blobKey;
    Builder() {
    }
    @Override
    public BackupBlobRef.Builder ref(BackupRef ref) {
      if (ref == null) {
        throw new NullPointerException("Null ref");
      }
      this.ref = ref;
      return this;
    }
    @Override
    public BackupBlobRef.Builder blobKey(String blobKey) {
      if (blobKey == null) {
        throw new NullPointerException("Null blobKey");
      }
      this.blobKey = blobKey;
      return this;
    }
    @Override
    public BackupBlobRef build() {
      if (this.ref == null
          || this.blobKey == null) {
        StringBuilder missing = new StringBuilder();
        if (this.ref == null) {
          missing.append(" ref");
        }
        if (this.blobKey == null) {
          missing.append(" blobKey");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_BackupBlobRef(
          this.ref,
          this.blobKey);
    }
  }

}
