package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import javax.annotation.Nullable;

/**
 * Represents the configuration of a single field: its indexing rule and its expiration rule.
 *
 * <p>Uniquely identified by the embedded {@link SingleFieldRef} field, and is comparable to other
 * {@link SingleFieldConfiguration} objects by the corresponding {@link SingleFieldRef}.
 */
@Immutable
@AutoValue
public abstract class SingleFieldConfiguration implements Comparable<SingleFieldConfiguration> {
  /** Returns the field this {@link SingleFieldConfiguration} represents. */
  public abstract SingleFieldRef ref();

  @Nullable
  public abstract SingleFieldIndexingRule indexingRule();

  @Nullable
  public abstract ExpirationRule expirationRule();

  public static Builder builder() {
    return new AutoValue_SingleFieldConfiguration.Builder();
  }

  /** Creates a {@link SingleFieldConfiguration} from an indexing rule. */
  public static SingleFieldConfiguration fromIndexingRule(SingleFieldIndexingRule indexingRule) {
    // The ref is taken from the rule itself, so the ref check in build always passes.
    return SingleFieldConfiguration.builder()
        .ref(indexingRule.ref())
        .indexingRule(indexingRule)
        .build();
  }

  /** Creates a {@link SingleFieldConfiguration} from an expiration rule. */
  public static SingleFieldConfiguration fromExpirationRule(ExpirationRule expirationRule) {
    return SingleFieldConfiguration.builder()
        .ref(expirationRule.ref())
        .expirationRule(expirationRule)
        .build();
  }

  /**
   * A missing rule counts as not up; this is true if either present rule is up. It and
   * hasRuleInDownState may both be true when the two rules are in different states.
   */
  public boolean hasRuleInUpState() {
    return (indexingRule() != null && indexingRule().state().workflowState().up())
        || (expirationRule() != null && expirationRule().state().workflowState().up());
  }

  public boolean hasRuleInDownState() {
    return (indexingRule() != null && indexingRule().state().workflowState().down())
        || (expirationRule() != null && expirationRule().state().workflowState().down());
  }

  public abstract Builder toBuilder();

  /**
   * Ordering uses only ref, so two configurations with the same ref and different rules compare as
   * 0 even though equals differs.
   */
  @Override
  public int compareTo(SingleFieldConfiguration other) {
    return ref().compareTo(other.ref());
  }

  @AutoValue.Builder
  public abstract static class Builder {

    /** Sets the field this {@link SingleFieldConfiguration} represents. */
    public abstract Builder ref(SingleFieldRef ref);

    public abstract Builder indexingRule(SingleFieldIndexingRule indexingRule);

    public abstract Builder expirationRule(@Nullable ExpirationRule expirationRule);

    protected abstract SingleFieldConfiguration autoBuild();

    /**
     * The checks run on the built value. An absent rule passes; a present rule whose ref differs
     * from the configuration's throws IllegalArgumentException.
     */
    public SingleFieldConfiguration build() {
      SingleFieldConfiguration config = autoBuild();
      Preconditions.checkArgument(
          config.indexingRule() == null || config.indexingRule().ref().equals(config.ref()),
          "SingleFieldConfiguration.ref() must match the ref() of its indexingRule.");
      Preconditions.checkArgument(
          config.expirationRule() == null || config.expirationRule().ref().equals(config.ref()),
          "SingleFieldConfiguration.ref() must match the ref() of its expirationRule.");
      return config;
    }
  }
}
