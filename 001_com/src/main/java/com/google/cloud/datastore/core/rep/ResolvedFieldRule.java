package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.Immutable;

import javax.annotation.Nullable;

/** Resolved rules for a single field of a kind. */
@Immutable
@AutoValue
public abstract class ResolvedFieldRule {

  /** The indexing rule of the field. */
  public abstract SingleFieldIndexingRule indexingRule();

  /** References the ancestor of the indexing rule. */
  @Deprecated
  public abstract SingleFieldRef indexingRuleAncestor();

  /** For each {@linkplain SingleFieldIndex.Mode}, the effective indexing state for this field. */
  public abstract ImmutableMap<SingleFieldIndex.Mode, WorkflowState> resolvedIndexes();

  /**
   * Required boolean with no default; build() fails if it is unset.
   */
  public abstract boolean usesAncestorConfig();

  /** The ancestor reference, if any. */
  @Nullable
  public abstract SingleFieldRef ancestorRef();

  /** Expiration rule to apply to this field, if any. */
  @Nullable
  public abstract ExpirationRule expirationRule();

  /**
   * Copies every field, including the deprecated one, into a new builder.
   */
  public abstract Builder toBuilder();

  public static Builder builder() {
    // No defaults are set. Every non-nullable property, including the deprecated
    // indexingRuleAncestor, must be set before build(). ancestorRef and expirationRule may stay
    // null.
    return new AutoValue_ResolvedFieldRule.Builder();
  }

  /** Builder for ResolvedFieldRule. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder indexingRule(SingleFieldIndexingRule rule);

    @Deprecated
    public abstract Builder indexingRuleAncestor(SingleFieldRef fieldRef);

    /**
     * Keys are the modes; a mode absent from the map has no resolved state here.
     */
    public abstract Builder resolvedIndexes(
        ImmutableMap<SingleFieldIndex.Mode, WorkflowState> resolvedIndexes);

    public abstract Builder usesAncestorConfig(boolean usesAncestorConfig);

    public abstract Builder ancestorRef(SingleFieldRef refs);

    public abstract Builder expirationRule(@Nullable ExpirationRule rule);

    public abstract ResolvedFieldRule build();
  }
}
