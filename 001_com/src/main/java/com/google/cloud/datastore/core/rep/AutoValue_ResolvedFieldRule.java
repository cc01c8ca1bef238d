/*
 * Immutable value describing a resolved field rule: an indexing rule, its ancestor reference, a
 * map from index mode to workflow state, whether ancestor configuration is used, and an optional
 * ancestor reference and expiration rule. Instances are made through the nested Builder, whose
 * build requires the three non-null references and an explicit usesAncestorConfig call before
 * calling the private constructor. toBuilder copies an instance back for edits, and equals and
 * hashCode cover all six fields.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;

import javax.annotation.Nullable;

final class AutoValue_ResolvedFieldRule extends ResolvedFieldRule {

  private final SingleFieldIndexingRule indexingRule;

  private final SingleFieldRef indexingRuleAncestor;

  private final ImmutableMap<SingleFieldIndex.Mode, WorkflowState> resolvedIndexes;

  private final boolean usesAncestorConfig;

  private final SingleFieldRef ancestorRef;

  private final @Nullable ExpirationRule expirationRule;

  /**
   * Private, so build is the only caller; ancestorRef and expirationRule may arrive as null and
   * are stored as given.
   */
  private AutoValue_ResolvedFieldRule(
      SingleFieldIndexingRule indexingRule,
      SingleFieldRef indexingRuleAncestor,
      ImmutableMap<SingleFieldIndex.Mode, WorkflowState> resolvedIndexes,
      boolean usesAncestorConfig,
      @Nullable SingleFieldRef ancestorRef,
      @Nullable ExpirationRule expirationRule) {
    this.indexingRule = indexingRule;
    this.indexingRuleAncestor = indexingRuleAncestor;
    this.resolvedIndexes = resolvedIndexes;
    this.usesAncestorConfig = usesAncestorConfig;
    this.ancestorRef = ancestorRef;
    this.expirationRule = expirationRule;
  }

  @Override
  public SingleFieldIndexingRule indexingRule() {
    return indexingRule;
  }

  /**
   * Even though deprecated, this property is still required by build and is part of equals and
   * hashCode, so callers cannot leave it out.
   */
  @Deprecated
  @Override
  public SingleFieldRef indexingRuleAncestor() {
    return indexingRuleAncestor;
  }

  @Override
  public ImmutableMap<SingleFieldIndex.Mode, WorkflowState> resolvedIndexes() {
    return resolvedIndexes;
  }

  @Override
  public boolean usesAncestorConfig() {
    return usesAncestorConfig;
  }

  @Override
  public @Nullable SingleFieldRef ancestorRef() {
    return ancestorRef;
  }

  @Override
  public @Nullable ExpirationRule expirationRule() {
    return expirationRule;
  }

  @Override
  public String toString() {
    return "ResolvedFieldRule{"
        + "indexingRule=" + indexingRule + ", "
        + "indexingRuleAncestor=" + indexingRuleAncestor + ", "
        + "resolvedIndexes=" + resolvedIndexes + ", "
        + "usesAncestorConfig=" + usesAncestorConfig + ", "
        + "ancestorRef=" + ancestorRef + ", "
        + "expirationRule=" + expirationRule
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ResolvedFieldRule) {
      ResolvedFieldRule that = (ResolvedFieldRule) o;
      // Compares with any ResolvedFieldRule through its accessors. The first three fields are
      // dereferenced directly because build rejects null for them, while ancestorRef and
      // expirationRule are compared null-safely. resolvedIndexes is compared as a map, so entry
      // order does not matter.
      return this.indexingRule.equals(that.indexingRule())
          && this.indexingRuleAncestor.equals(that.indexingRuleAncestor())
          && this.resolvedIndexes.equals(that.resolvedIndexes())
          && this.usesAncestorConfig == that.usesAncestorConfig()
          && (this.ancestorRef == null ? that.ancestorRef() == null : this.ancestorRef.equals(that.ancestorRef()))
          && (this.expirationRule == null ? that.expirationRule() == null : this.expirationRule.equals(that.expirationRule()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.indexingRule.hashCode();
    h *= 1000003;
    h ^= this.indexingRuleAncestor.hashCode();
    h *= 1000003;
    // A map's hash sums its entries, so two maps with the same entries in a different order hash
    // the same, consistent with equals.
    h ^= this.resolvedIndexes.hashCode();
    h *= 1000003;
    // usesAncestorConfig contributes 1231 when true and 1237 when false, matching
    // Boolean.hashCode.
    h ^= this.usesAncestorConfig ? 1231 : 1237;
    h *= 1000003;
    h ^= (this.ancestorRef == null) ? 0 : this.ancestorRef.hashCode();
    h *= 1000003;
    h ^= (this.expirationRule == null) ? 0 : this.expirationRule.hashCode();
    return h;
  }

  @Override
  public ResolvedFieldRule.Builder toBuilder() {
    return new AutoValue_ResolvedFieldRule.Builder(this);
  }

  static final class Builder extends ResolvedFieldRule.Builder {
    private SingleFieldIndexingRule indexingRule;
    private SingleFieldRef indexingRuleAncestor;
    private ImmutableMap<SingleFieldIndex.Mode, WorkflowState> resolvedIndexes;
    private boolean usesAncestorConfig;
    private SingleFieldRef ancestorRef;
    private @Nullable ExpirationRule expirationRule;
    /**
     * Only bit 0 is used, marking that usesAncestorConfig was set; without it build could not tell
     * an unset boolean from an explicit false.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(ResolvedFieldRule source) {
      this.indexingRule = source.indexingRule();
      this.indexingRuleAncestor = source.indexingRuleAncestor();
      this.resolvedIndexes = source.resolvedIndexes();
      this.usesAncestorConfig = source.usesAncestorConfig();
      this.ancestorRef = source.ancestorRef();
      this.expirationRule = source.expirationRule();
      // Every field, including usesAncestorConfig, is copied from the source, so bit 0 is marked
      // as set.
      set$0 = (byte) 0b00000001;
    }
    @Override
    public ResolvedFieldRule.Builder indexingRule(SingleFieldIndexingRule indexingRule) {
      if (indexingRule == null) {
        throw new NullPointerException("Null indexingRule");
      }
      this.indexingRule = indexingRule;
      return this;
    }
    @Override
    public ResolvedFieldRule.Builder indexingRuleAncestor(SingleFieldRef indexingRuleAncestor) {
      if (indexingRuleAncestor == null) {
        throw new NullPointerException("Null indexingRuleAncestor");
      }
      this.indexingRuleAncestor = indexingRuleAncestor;
      return this;
    }
    /**
     * An empty map is accepted; only null is rejected.
     */
    @Override
    public ResolvedFieldRule.Builder resolvedIndexes(ImmutableMap<SingleFieldIndex.Mode, WorkflowState> resolvedIndexes) {
      if (resolvedIndexes == null) {
        throw new NullPointerException("Null resolvedIndexes");
      }
      this.resolvedIndexes = resolvedIndexes;
      return this;
    }
    @Override
    public ResolvedFieldRule.Builder usesAncestorConfig(boolean usesAncestorConfig) {
      this.usesAncestorConfig = usesAncestorConfig;
      set$0 |= (byte) 0b00000001;
      return this;
    }
    /**
     * Unlike the three required reference setters, this one stores null without checking, and
     * build does not require ancestorRef, so it may stay null.
     */
    @Override
    public ResolvedFieldRule.Builder ancestorRef(SingleFieldRef ancestorRef) {
      this.ancestorRef = ancestorRef;
      return this;
    }
    @Override
    public ResolvedFieldRule.Builder expirationRule(@Nullable ExpirationRule expirationRule) {
      this.expirationRule = expirationRule;
      return this;
    }
    @Override
    public ResolvedFieldRule build() {
      // For example, a builder given only indexingRule and usesAncestorConfig(false) fails here
      // with "Missing required properties: indexingRuleAncestor resolvedIndexes".
      if (set$0 != 0b00000001
          || this.indexingRule == null
          || this.indexingRuleAncestor == null
          || this.resolvedIndexes == null) {
        StringBuilder missing = new StringBuilder();
        if (this.indexingRule == null) {
          missing.append(" indexingRule");
        }
        if (this.indexingRuleAncestor == null) {
          missing.append(" indexingRuleAncestor");
        }
        if (this.resolvedIndexes == null) {
          missing.append(" resolvedIndexes");
        }
        if ((set$0 & 0b00000001) == 0) {
          missing.append(" usesAncestorConfig");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ResolvedFieldRule(
          this.indexingRule,
          this.indexingRuleAncestor,
          this.resolvedIndexes,
          this.usesAncestorConfig,
          this.ancestorRef,
          this.expirationRule);
    }
  }

}
