/*
 * Immutable value pairing an entity reference with a target expiry instant, created only through
 * the nested builder. The builder's setters reject null at once, and build() reports every unset
 * property in one exception. Equality and hashing cover both fields and accept any Expire, so an
 * instance equals another Expire implementation holding the same values.
 */
package com.google.cloud.datastore.core.rep;

import java.time.Instant;

import org.jspecify.nullness.Nullable;

final class AutoValue_Expire extends Expire {

  private final EntityRef ref;

  private final Instant systemTargetExpireTime;

  /**
   * Private, so instances come only from Builder.build(), which has already checked both fields
   * are non-null; equals and hashCode rely on this and dereference the fields without checks.
   */
  private AutoValue_Expire(EntityRef ref, Instant systemTargetExpireTime) {
    this.ref = ref;
    this.systemTargetExpireTime = systemTargetExpireTime;
  }

  @Override
  public EntityRef ref() {
    return ref;
  }

  @Override
  public Instant systemTargetExpireTime() {
    return systemTargetExpireTime;
  }

  @Override
  public String toString() {
    return "Expire{"
        + "ref=" + ref + ", "
        + "systemTargetExpireTime=" + systemTargetExpireTime
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Expire) {
      Expire that = (Expire) o;
      return this.ref.equals(that.ref())
          && this.systemTargetExpireTime.equals(that.systemTargetExpireTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are folded in declaration order: start at 1, multiply by 1000003, XOR the field's
    // hash, and repeat. Equal values therefore give equal hashes, matching equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.ref.hashCode();
    h$ *= 1000003;
    h$ ^= this.systemTargetExpireTime.hashCode();
    return h$;
  }

  static final class Builder extends Expire.Builder {
    private EntityRef ref;
    private Instant systemTargetExpireTime;
    @Override
    public Expire.Builder ref(EntityRef ref) {
      if (ref == null) {
        throw new NullPointerException("Null ref");
      }
      this.ref = ref;
      return this;
    }
    @Override
    public Expire.Builder systemTargetExpireTime(Instant systemTargetExpireTime) {
      if (systemTargetExpireTime == null) {
        throw new NullPointerException("Null systemTargetExpireTime");
      }
      this.systemTargetExpireTime = systemTargetExpireTime;
      return this;
    }
    @Override
    public Expire build() {
      // Both fields are checked together so one exception names every missing property; with
      // neither set the message is "Missing required properties: ref systemTargetExpireTime".
      if (this.ref == null
          || this.systemTargetExpireTime == null) {
        StringBuilder missing = new StringBuilder();
        if (this.ref == null) {
          missing.append(" ref");
        }
        if (this.systemTargetExpireTime == null) {
          missing.append(" systemTargetExpireTime");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Expire(
          this.ref,
          this.systemTargetExpireTime);
    }
  }

}
