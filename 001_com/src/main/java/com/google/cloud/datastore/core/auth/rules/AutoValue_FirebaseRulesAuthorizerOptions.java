/*
 * Immutable pair of int limits, maxAllowedAccess and maxPerEntityAllowedAccess. The constructor is
 * private, so instances come only from the nested Builder. The Builder records which setters were
 * called in a bit mask, and build refuses to produce an instance until both have been set, even to
 * zero. No range is checked, so negative values pass through unchanged.
 */
package com.google.cloud.datastore.core.auth.rules;

import org.jspecify.nullness.Nullable;

final class AutoValue_FirebaseRulesAuthorizerOptions extends FirebaseRulesAuthorizerOptions {

  private final int maxAllowedAccess;

  private final int maxPerEntityAllowedAccess;

  private AutoValue_FirebaseRulesAuthorizerOptions(
      int maxAllowedAccess,
      int maxPerEntityAllowedAccess) {
    this.maxAllowedAccess = maxAllowedAccess;
    this.maxPerEntityAllowedAccess = maxPerEntityAllowedAccess;
  }

  @Override
  public int maxAllowedAccess() {
    return maxAllowedAccess;
  }

  @Override
  public int maxPerEntityAllowedAccess() {
    return maxPerEntityAllowedAccess;
  }

  @Override
  public String toString() {
    return "FirebaseRulesAuthorizerOptions{"
        + "maxAllowedAccess=" + maxAllowedAccess + ", "
        + "maxPerEntityAllowedAccess=" + maxPerEntityAllowedAccess
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FirebaseRulesAuthorizerOptions) {
      FirebaseRulesAuthorizerOptions that = (FirebaseRulesAuthorizerOptions) o;
      // The fields are primitive ints compared with ==, so no null handling is needed.
      return this.maxAllowedAccess == that.maxAllowedAccess()
          && this.maxPerEntityAllowedAccess == that.maxPerEntityAllowedAccess();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Each int value is XOR-ed in directly as its own hash.
    h$ ^= maxAllowedAccess;
    h$ *= 1000003;
    h$ ^= maxPerEntityAllowedAccess;
    return h$;
  }

  static final class Builder extends FirebaseRulesAuthorizerOptions.Builder {
    private int maxAllowedAccess;
    private int maxPerEntityAllowedAccess;
    /**
     * Bit mask of set properties: bit 1 stands for maxAllowedAccess and bit 2 for
     * maxPerEntityAllowedAccess. The int fields default to 0, so this mask is the only way to tell
     * a value set to 0 from one never set.
     */
    private byte set$0;
    Builder() {
    }
    @Override
    public FirebaseRulesAuthorizerOptions.Builder maxAllowedAccess(int maxAllowedAccess) {
      this.maxAllowedAccess = maxAllowedAccess;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public FirebaseRulesAuthorizerOptions.Builder maxPerEntityAllowedAccess(int maxPerEntityAllowedAccess) {
      this.maxPerEntityAllowedAccess = maxPerEntityAllowedAccess;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public FirebaseRulesAuthorizerOptions build() {
      // The value 3 means both bits are present. Example: if only maxPerEntityAllowedAccess was
      // set, set$0 is 2, 2 & 1 is 0, and the message reads "Missing required properties:
      // maxAllowedAccess".
      if (set$0 != 3) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" maxAllowedAccess");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" maxPerEntityAllowedAccess");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_FirebaseRulesAuthorizerOptions(
          this.maxAllowedAccess,
          this.maxPerEntityAllowedAccess);
    }
  }

}
