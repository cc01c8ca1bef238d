/*
 * Immutable value pairing a required SingleFieldRef with an optional indexing rule and an optional
 * expiration rule, with value-based equals, hashCode and toString. The nested Builder collects the
 * three properties, and toBuilder seeds it from an existing value. autoBuild rejects a missing ref
 * and passes the other two through even when null.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

final class AutoValue_SingleFieldConfiguration extends SingleFieldConfiguration {

  private final SingleFieldRef ref;

  private final @Nullable SingleFieldIndexingRule indexingRule;

  private final @Nullable ExpirationRule expirationRule;

  private AutoValue_SingleFieldConfiguration(
      SingleFieldRef ref,
      @Nullable SingleFieldIndexingRule indexingRule,
      @Nullable ExpirationRule expirationRule) {
    this.ref = ref;
    this.indexingRule = indexingRule;
    this.expirationRule = expirationRule;
  }

  @Override
  public SingleFieldRef ref() {
    return ref;
  }

  @Override
  public @Nullable SingleFieldIndexingRule indexingRule() {
    return indexingRule;
  }

  @Override
  public @Nullable ExpirationRule expirationRule() {
    return expirationRule;
  }

  @Override
  public String toString() {
    return "SingleFieldConfiguration{"
        + "ref=" + ref + ", "
        + "indexingRule=" + indexingRule + ", "
        + "expirationRule=" + expirationRule
        + "}";
  }

  /**
   * Accepts any SingleFieldConfiguration and compares through its accessors; each nullable rule
   * matches only when both sides are null or both are equal.
   */
  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SingleFieldConfiguration) {
      SingleFieldConfiguration that = (SingleFieldConfiguration) o;
      return this.ref.equals(that.ref())
          && (this.indexingRule == null ? that.indexingRule() == null : this.indexingRule.equals(that.indexingRule()))
          && (this.expirationRule == null ? that.expirationRule() == null : this.expirationRule.equals(that.expirationRule()));
    }
    return false;
  }

  /**
   * Multiplies by 1000003 before XOR-ing in each property's hash, with a null rule contributing 0,
   * so values that are equal under equals hash the same.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= (indexingRule == null) ? 0 : indexingRule.hashCode();
    h$ *= 1000003;
    h$ ^= (expirationRule == null) ? 0 : expirationRule.hashCode();
    return h$;
  }

  @Override
  public SingleFieldConfiguration.Builder toBuilder() {
    return new AutoValue_SingleFieldConfiguration.Builder(this);
  }

  static final class Builder extends SingleFieldConfiguration.Builder {
    private SingleFieldRef ref;
    private SingleFieldIndexingRule indexingRule;
    private @Nullable ExpirationRule expirationRule;
    Builder() {
    }
    /**
     * Copies all three properties, null rules included, so rebuilding without changes yields an
     * equal value.
     */
    private Builder(SingleFieldConfiguration source) {
      this.ref = source.ref();
      this.indexingRule = source.indexingRule();
      this.expirationRule = source.expirationRule();
    }
    @Override
    public SingleFieldConfiguration.Builder ref(SingleFieldRef ref) {
      // Null is rejected here at set time, so a ref can be absent at autoBuild only if this setter
      // was never called.
      if (ref == null) {
        throw new NullPointerException("Null ref");
      }
      this.ref = ref;
      return this;
    }
    @Override
    public SingleFieldConfiguration.Builder indexingRule(SingleFieldIndexingRule indexingRule) {
      this.indexingRule = indexingRule;
      return this;
    }
    @Override
    public SingleFieldConfiguration.Builder expirationRule(@Nullable ExpirationRule expirationRule) {
      this.expirationRule = expirationRule;
      return this;
    }
    /**
     * Only ref is required, and there are no primitive properties, so no set-bit mask is needed
     * and the null check alone detects the missing value.
     */
    @Override
    protected SingleFieldConfiguration autoBuild() {
      if (this.ref == null) {
        String missing = " ref";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SingleFieldConfiguration(
          this.ref,
          this.indexingRule,
          this.expirationRule);
    }
  }

}
