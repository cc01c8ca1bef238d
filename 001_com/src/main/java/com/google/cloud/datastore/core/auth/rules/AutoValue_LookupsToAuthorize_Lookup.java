/*
 * Immutable record of one entity lookup to authorize, made of an EntityRef key, an AccessType and
 * a long updateVersion. Instances come only from the nested Builder. Its key and accessType
 * setters reject null, and it tracks updateVersion with a set bit. build then reports every
 * missing property in one IllegalStateException. Equality and hashing cover all three fields.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.auth.rules.LookupsToAuthorize.AccessType;
import com.google.cloud.datastore.core.auth.rules.LookupsToAuthorize.Lookup;
import com.google.cloud.datastore.core.rep.EntityRef;

import org.jspecify.nullness.Nullable;

final class AutoValue_LookupsToAuthorize_Lookup extends Lookup {

  private final EntityRef key;

  private final AccessType accessType;

  private final long updateVersion;

  private AutoValue_LookupsToAuthorize_Lookup(
      EntityRef key,
      AccessType accessType,
      long updateVersion) {
    // There are no null checks here; the Builder's setters and build make sure key and accessType
    // are non-null before this runs.
    this.key = key;
    this.accessType = accessType;
    this.updateVersion = updateVersion;
  }

  @Override
  public EntityRef key() {
    return key;
  }

  @Override
  public AccessType accessType() {
    return accessType;
  }

  @Override
  public long updateVersion() {
    return updateVersion;
  }

  @Override
  public String toString() {
    return "Lookup{"
        + "key=" + key + ", "
        + "accessType=" + accessType + ", "
        + "updateVersion=" + updateVersion
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Lookup) {
      Lookup that = (Lookup) o;
      return this.key.equals(that.key())
          && this.accessType.equals(that.accessType())
          && this.updateVersion == that.updateVersion();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= key.hashCode();
    h$ *= 1000003;
    h$ ^= accessType.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit version into 32 bits by XOR-ing its high and low halves, the same as
    // Long.hashCode. Example: updateVersion 0x1_0000_0001 has high half 1 and low half 1, which
    // XOR to 0.
    h$ ^= (int) ((updateVersion >>> 32) ^ updateVersion);
    return h$;
  }

  static final class Builder extends Lookup.Builder {
    private EntityRef key;
    private AccessType accessType;
    private long updateVersion;
    /**
     * Only updateVersion needs a bit, because the object fields can use null to mean unset while a
     * long has no such marker.
     */
    private byte set$0;
    Builder() {
    }
    @Override
    public Lookup.Builder key(EntityRef key) {
      // Because null is rejected here, null cannot be passed to clear an earlier value; the call
      // throws instead.
      if (key == null) {
        throw new NullPointerException("Null key");
      }
      this.key = key;
      return this;
    }
    @Override
    public Lookup.Builder accessType(AccessType accessType) {
      if (accessType == null) {
        throw new NullPointerException("Null accessType");
      }
      this.accessType = accessType;
      return this;
    }
    @Override
    public Lookup.Builder updateVersion(long updateVersion) {
      this.updateVersion = updateVersion;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public Lookup build() {
      // Any missing property triggers the error, and the message lists each absent one. For
      // example, it reads " key updateVersion" when only accessType was set.
      if (set$0 != 1
          || this.key == null
          || this.accessType == null) {
        StringBuilder missing = new StringBuilder();
        if (this.key == null) {
          missing.append(" key");
        }
        if (this.accessType == null) {
          missing.append(" accessType");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" updateVersion");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_LookupsToAuthorize_Lookup(
          this.key,
          this.accessType,
          this.updateVersion);
    }
  }

}
