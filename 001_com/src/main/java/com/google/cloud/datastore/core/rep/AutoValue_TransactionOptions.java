/*
 * Immutable set of transaction settings: two required flags, three required mode properties, and
 * an optional previous handle, read time and debug tag, with value-based equals, hashCode and
 * toString. Values are made only through the nested Builder, either fresh or seeded by toBuilder
 * from an existing value. The setters for the three modes reject null immediately. The two flags
 * are tracked in a bit mask because a boolean has no absent state. autoBuild checks all five
 * required properties at once and reports every missing one in a single IllegalStateException.
 */
package com.google.cloud.datastore.core.rep;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.Nullable;

final class AutoValue_TransactionOptions extends TransactionOptions {

  private final boolean allowMultipleEg;

  private final boolean singleUse;

  private final Mode mode;

  private final ConcurrencyMode concurrencyMode;

  private final ThroughputMode throughputMode;

  /**
   * Null when no previous handle is given; the three nullable fields are the only ones the builder
   * lets stay unset.
   */
  private final @Nullable Long previousTransactionHandle;

  private final @Nullable ReadTime readTime;

  private final @Nullable String debugTag;

  private AutoValue_TransactionOptions(
      boolean allowMultipleEg,
      boolean singleUse,
      Mode mode,
      ConcurrencyMode concurrencyMode,
      ThroughputMode throughputMode,
      @Nullable Long previousTransactionHandle,
      @Nullable ReadTime readTime,
      @Nullable String debugTag) {
    this.allowMultipleEg = allowMultipleEg;
    this.singleUse = singleUse;
    this.mode = mode;
    this.concurrencyMode = concurrencyMode;
    this.throughputMode = throughputMode;
    this.previousTransactionHandle = previousTransactionHandle;
    this.readTime = readTime;
    this.debugTag = debugTag;
  }

  @Override
  public boolean allowMultipleEg() {
    return allowMultipleEg;
  }

  @Override
  public boolean singleUse() {
    return singleUse;
  }

  @Override
  public Mode mode() {
    return mode;
  }

  @Override
  public ConcurrencyMode concurrencyMode() {
    return concurrencyMode;
  }

  @Override
  public ThroughputMode throughputMode() {
    return throughputMode;
  }

  /**
   * CheckReturnValue lets Error Prone flag callers that ignore this accessor's result.
   */
  @CheckReturnValue
  @Override
  public @Nullable Long previousTransactionHandle() {
    return previousTransactionHandle;
  }

  @Override
  public @Nullable ReadTime readTime() {
    return readTime;
  }

  @Override
  public @Nullable String debugTag() {
    return debugTag;
  }

  @Override
  public String toString() {
    return "TransactionOptions{"
        + "allowMultipleEg=" + allowMultipleEg + ", "
        + "singleUse=" + singleUse + ", "
        + "mode=" + mode + ", "
        + "concurrencyMode=" + concurrencyMode + ", "
        + "throughputMode=" + throughputMode + ", "
        + "previousTransactionHandle=" + previousTransactionHandle + ", "
        + "readTime=" + readTime + ", "
        + "debugTag=" + debugTag
        + "}";
  }

  /**
   * Compares through the accessors of any TransactionOptions. The flags compare with ==, the modes
   * with equals, and each nullable property matches only when both sides are null or both are
   * equal.
   */
  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TransactionOptions) {
      TransactionOptions that = (TransactionOptions) o;
      return this.allowMultipleEg == that.allowMultipleEg()
          && this.singleUse == that.singleUse()
          && this.mode.equals(that.mode())
          && this.concurrencyMode.equals(that.concurrencyMode())
          && this.throughputMode.equals(that.throughputMode())
          && (this.previousTransactionHandle == null ? that.previousTransactionHandle() == null : this.previousTransactionHandle.equals(that.previousTransactionHandle()))
          && (this.readTime == null ? that.readTime() == null : this.readTime.equals(that.readTime()))
          && (this.debugTag == null ? that.debugTag() == null : this.debugTag.equals(that.debugTag()));
    }
    return false;
  }

  /**
   * Folds all eight properties in declaration order, multiplying by 1000003 before each XOR.
   * Booleans contribute 1231 or 1237 as Boolean.hashCode does, and null optionals contribute 0.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= allowMultipleEg ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= singleUse ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= mode.hashCode();
    h$ *= 1000003;
    h$ ^= concurrencyMode.hashCode();
    h$ *= 1000003;
    h$ ^= throughputMode.hashCode();
    h$ *= 1000003;
    h$ ^= (previousTransactionHandle == null) ? 0 : previousTransactionHandle.hashCode();
    h$ *= 1000003;
    h$ ^= (readTime == null) ? 0 : readTime.hashCode();
    h$ *= 1000003;
    h$ ^= (debugTag == null) ? 0 : debugTag.hashCode();
    return h$;
  }

  @Override
  public TransactionOptions.Builder toBuilder() {
    return new AutoValue_TransactionOptions.Builder(this);
  }

  static final class Builder extends TransactionOptions.Builder {
    private boolean allowMultipleEg;
    private boolean singleUse;
    private Mode mode;
    private ConcurrencyMode concurrencyMode;
    private ThroughputMode throughputMode;
    private @Nullable Long previousTransactionHandle;
    private @Nullable ReadTime readTime;
    private @Nullable String debugTag;
    /**
     * Bit 1 records that allowMultipleEg was set and bit 2 that singleUse was set; 3 means both.
     */
    private byte set;
    Builder() {
    }
    /**
     * Private and used only by toBuilder, so the source is always a value this class built.
     */
    private Builder(TransactionOptions source) {
      this.allowMultipleEg = source.allowMultipleEg();
      this.singleUse = source.singleUse();
      this.mode = source.mode();
      this.concurrencyMode = source.concurrencyMode();
      this.throughputMode = source.throughputMode();
      this.previousTransactionHandle = source.previousTransactionHandle();
      this.readTime = source.readTime();
      this.debugTag = source.debugTag();
      // The source already carried both flags, so both bits are marked. Its modes are non-null, so
      // an unchanged copy passes autoBuild.
      set = (byte) 3;
    }
    @Override
    public TransactionOptions.Builder allowMultipleEg(boolean allowMultipleEg) {
      this.allowMultipleEg = allowMultipleEg;
      set |= (byte) 1;
      return this;
    }
    @Override
    public TransactionOptions.Builder singleUse(boolean singleUse) {
      this.singleUse = singleUse;
      set |= (byte) 2;
      return this;
    }
    @Override
    public TransactionOptions.Builder mode(Mode mode) {
      // Rejecting null here means a mode can be missing at autoBuild only if its setter was never
      // called.
      if (mode == null) {
        throw new NullPointerException("Null mode");
      }
      this.mode = mode;
      return this;
    }
    @Override
    public TransactionOptions.Builder concurrencyMode(ConcurrencyMode concurrencyMode) {
      if (concurrencyMode == null) {
        throw new NullPointerException("Null concurrencyMode");
      }
      this.concurrencyMode = concurrencyMode;
      return this;
    }
    @Override
    public TransactionOptions.Builder throughputMode(ThroughputMode throughputMode) {
      if (throughputMode == null) {
        throw new NullPointerException("Null throughputMode");
      }
      this.throughputMode = throughputMode;
      return this;
    }
    /**
     * There is no null check: a null handle is allowed and leaves the option unset.
     */
    @Override
    public TransactionOptions.Builder previousTransactionHandle(@Nullable Long previousTransactionHandle) {
      this.previousTransactionHandle = previousTransactionHandle;
      return this;
    }
    @Override
    public TransactionOptions.Builder readTime(@Nullable ReadTime readTime) {
      this.readTime = readTime;
      return this;
    }
    @Override
    public TransactionOptions.Builder debugTag(@Nullable String debugTag) {
      this.debugTag = debugTag;
      return this;
    }
    @Override
    TransactionOptions autoBuild() {
      // Example: a builder given only singleUse and mode has set 2. The message is then "Missing
      // required properties: allowMultipleEg concurrencyMode throughputMode".
      if (set != 3
          || this.mode == null
          || this.concurrencyMode == null
          || this.throughputMode == null) {
        StringBuilder missing = new StringBuilder();
        if ((set & 1) == 0) {
          missing.append(" allowMultipleEg");
        }
        if ((set & 2) == 0) {
          missing.append(" singleUse");
        }
        if (this.mode == null) {
          missing.append(" mode");
        }
        if (this.concurrencyMode == null) {
          missing.append(" concurrencyMode");
        }
        if (this.throughputMode == null) {
          missing.append(" throughputMode");
        }
        // Every missing property is listed, not just the first, so a single failure shows all the
        // gaps.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TransactionOptions(
          this.allowMultipleEg,
          this.singleUse,
          this.mode,
          this.concurrencyMode,
          this.throughputMode,
          this.previousTransactionHandle,
          this.readTime,
          this.debugTag);
    }
  }

}
