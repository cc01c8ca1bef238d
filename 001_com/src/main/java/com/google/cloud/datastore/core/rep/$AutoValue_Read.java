/*
 * Holds an immutable read request: a list of entity refs, a property mask, an optional read time
 * and debug tag, and three boolean flags, with value-based equals, hashCode and toString over all
 * seven fields. Instances come from the nested Builder, which starts empty or is prefilled by
 * toBuilder from an existing Read. build checks that every required value was supplied, then
 * passes the fields to the AutoValue_Read constructor. The constructor repeats the null checks on
 * keys and propertyMask, so an instance never holds null for either; readTime and debugTag may
 * stay null.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

abstract class $AutoValue_Read extends Read {

  private final ImmutableList<EntityRef> keys;

  private final PropertyMask propertyMask;

  private final @Nullable ReadTime readTime;

  private final boolean isStrong;

  private final boolean allowDefer;

  private final boolean ignoreMigration;

  private final @Nullable String debugTag;

  /**
   * Rejects a null keys or propertyMask with a NullPointerException naming the field, checking
   * keys first. The nullable fields and the three flags are stored without checks.
   */
  $AutoValue_Read(
      ImmutableList<EntityRef> keys,
      PropertyMask propertyMask,
      @Nullable ReadTime readTime,
      boolean isStrong,
      boolean allowDefer,
      boolean ignoreMigration,
      @Nullable String debugTag) {
    if (keys == null) {
      throw new NullPointerException("Null keys");
    }
    this.keys = keys;
    if (propertyMask == null) {
      throw new NullPointerException("Null propertyMask");
    }
    this.propertyMask = propertyMask;
    this.readTime = readTime;
    this.isStrong = isStrong;
    this.allowDefer = allowDefer;
    this.ignoreMigration = ignoreMigration;
    this.debugTag = debugTag;
  }

  @Override
  public ImmutableList<EntityRef> keys() {
    return keys;
  }

  @Override
  public PropertyMask propertyMask() {
    return propertyMask;
  }

  @Override
  public @Nullable ReadTime readTime() {
    return readTime;
  }

  @Override
  public boolean isStrong() {
    return isStrong;
  }

  @Override
  public boolean allowDefer() {
    return allowDefer;
  }

  @Override
  public boolean ignoreMigration() {
    return ignoreMigration;
  }

  @Override
  public @Nullable String debugTag() {
    return debugTag;
  }

  @Override
  public String toString() {
    return "Read{"
        + "keys=" + keys + ", "
        + "propertyMask=" + propertyMask + ", "
        + "readTime=" + readTime + ", "
        + "isStrong=" + isStrong + ", "
        + "allowDefer=" + allowDefer + ", "
        + "ignoreMigration=" + ignoreMigration + ", "
        + "debugTag=" + debugTag
        + "}";
  }

  /**
   * Accepts any Read, not only this class, and compares through the other object's accessors.
   * Nullable fields count as equal when both are null.
   */
  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Read) {
      Read that = (Read) o;
      return this.keys.equals(that.keys())
          && this.propertyMask.equals(that.propertyMask())
          && (this.readTime == null ? that.readTime() == null : this.readTime.equals(that.readTime()))
          && this.isStrong == that.isStrong()
          && this.allowDefer == that.allowDefer()
          && this.ignoreMigration == that.ignoreMigration()
          && (this.debugTag == null ? that.debugTag() == null : this.debugTag.equals(that.debugTag()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // that field's hash, so swapping two field values changes the result. Null fields add 0, and
    // booleans add 1231 or 1237, the same values Boolean.hashCode uses.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= keys.hashCode();
    h$ *= 1000003;
    h$ ^= propertyMask.hashCode();
    h$ *= 1000003;
    h$ ^= (readTime == null) ? 0 : readTime.hashCode();
    h$ *= 1000003;
    h$ ^= isStrong ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= allowDefer ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= ignoreMigration ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (debugTag == null) ? 0 : debugTag.hashCode();
    return h$;
  }

  @Override
  public Read.Builder toBuilder() {
    return new $AutoValue_Read.Builder(this);
  }

  static class Builder extends Read.Builder {
    private ImmutableList<EntityRef> keys;
    private PropertyMask propertyMask;
    private @Nullable ReadTime readTime;
    private boolean isStrong;
    private boolean allowDefer;
    private boolean ignoreMigration;
    private @Nullable String debugTag;
    /**
     * Bit flags that record which primitive properties were set, because a boolean field alone
     * cannot tell false from unset. Bit 1 is isStrong, 2 is allowDefer and 4 is ignoreMigration,
     * so 7 means all three are set.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(Read source) {
      this.keys = source.keys();
      this.propertyMask = source.propertyMask();
      this.readTime = source.readTime();
      this.isStrong = source.isStrong();
      this.allowDefer = source.allowDefer();
      this.ignoreMigration = source.ignoreMigration();
      this.debugTag = source.debugTag();
      // The source supplied all three flags, so every bit is marked set and build will not report
      // any of them as missing.
      set$0 = (byte) 7;
    }
    @Override
    public Read.Builder keys(Iterable<EntityRef> keys) {
      // Stores an immutable copy, so later changes to the caller's iterable do not reach the
      // builder. A null iterable or a null element fails here rather than in build.
      this.keys = ImmutableList.copyOf(keys);
      return this;
    }
    @Override
    public Read.Builder propertyMask(PropertyMask propertyMask) {
      if (propertyMask == null) {
        throw new NullPointerException("Null propertyMask");
      }
      this.propertyMask = propertyMask;
      return this;
    }
    @Override
    public Read.Builder readTime(@Nullable ReadTime readTime) {
      this.readTime = readTime;
      return this;
    }
    @Override
    public Read.Builder isStrong(boolean isStrong) {
      this.isStrong = isStrong;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public Read.Builder allowDefer(boolean allowDefer) {
      this.allowDefer = allowDefer;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public Read.Builder ignoreMigration(boolean ignoreMigration) {
      this.ignoreMigration = ignoreMigration;
      set$0 |= (byte) 4;
      return this;
    }
    @Override
    public Read.Builder debugTag(@Nullable String debugTag) {
      this.debugTag = debugTag;
      return this;
    }
    @Override
    public Read build() {
      // Fails if any flag bit is unset or if keys or propertyMask is null, and lists each missing
      // name. For example, with only isStrong and ignoreMigration set, set$0 is 5, 5 & 2 is 0, and
      // the message ends with allowDefer.
      if (set$0 != 7
          || this.keys == null
          || this.propertyMask == null) {
        StringBuilder missing = new StringBuilder();
        if (this.keys == null) {
          missing.append(" keys");
        }
        if (this.propertyMask == null) {
          missing.append(" propertyMask");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" isStrong");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" allowDefer");
        }
        if ((set$0 & 4) == 0) {
          missing.append(" ignoreMigration");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Read(
          this.keys,
          this.propertyMask,
          this.readTime,
          this.isStrong,
          this.allowDefer,
          this.ignoreMigration,
          this.debugTag);
    }
  }

}
