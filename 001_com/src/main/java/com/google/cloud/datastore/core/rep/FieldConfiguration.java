package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Immutable;

import java.time.Instant;
import java.util.Comparator;
import java.util.Map;

import javax.annotation.Nullable;

/** Configuration of indexing and other field-based rules on a database and its fields. */
@Immutable
@AutoValue
public abstract class FieldConfiguration {
  /**
   * The smallest valid configuration, holding only the database-level default rule.
   */
  public static final FieldConfiguration EMPTY = FieldConfiguration.builder()
      .addSingleFieldRule(SingleFieldConfiguration.fromIndexingRule(
          SingleFieldIndexingRule.EMPTY_DATABASE_RULE))
      .build();

  /**
   * Sorted by ref, so the derived maps below iterate in a fixed order.
   */
  public abstract ImmutableSortedMap<SingleFieldRef, SingleFieldConfiguration> singleFieldRules();

  /** Map of all {@code SingleFieldIndexingRule}s for a database. */
  @Deprecated
  @Memoized
  public ImmutableSortedMap<SingleFieldRef, SingleFieldIndexingRule> indexingRules() {
    // Configurations without an indexing rule are left out of this map.
    return singleFieldRules().entrySet().stream()
        .filter(entry -> (entry.getValue().indexingRule() != null))
        .collect(ImmutableSortedMap.toImmutableSortedMap(Comparator.naturalOrder(),
            Map.Entry::getKey, entry -> entry.getValue().indexingRule()));
  }

  /** Map of all {@code ExpirationRule}s for a database. */
  @Deprecated
  @Memoized
  public ImmutableSortedMap<SingleFieldRef, ExpirationRule> expirationRules() {
    return singleFieldRules().entrySet().stream()
        .filter(entry -> (entry.getValue().expirationRule() != null))
        .collect(ImmutableSortedMap.toImmutableSortedMap(Comparator.naturalOrder(),
            Map.Entry::getKey, entry -> entry.getValue().expirationRule()));
  }

  public abstract Builder toBuilder();

  @Memoized
  public SingleFieldIndexingRule databaseDefaultIndexingRule() {
    // Assumes a database-level entry with an indexing rule; if either is missing this fails or
    // returns null.
    return singleFieldRules().get(SingleFieldRef.ofDatabase()).indexingRule();
  }

  /**
   * Map of all kind and single field {@code SingleFieldConfiguration}s for a database organized by
   * kind.
   */
  @Memoized
  public ImmutableMultimap<String, SingleFieldConfiguration> singleFieldRulesByKind() {
    ImmutableMultimap.Builder<String, SingleFieldConfiguration> kinds =
        ImmutableMultimap.builder();

    for (SingleFieldConfiguration rule : singleFieldRules().values()) {
      // Database-level rules match neither kind branch, so they are left out of the multimap.
      switch (rule.ref().referenceType().typeOf()) {
        case KIND:
          kinds.put(rule.ref().referenceType().kind(), rule);
          continue;
        case SINGLE_FIELD:
          kinds.put(rule.ref().referenceType().singleField().kind(), rule);
          continue;
        default:
          continue;
      }
    }
    return kinds.build();
  }

  /**
   * Map of all kind and single field {@code SingleFieldIndexingRule}s for a database organized by
   * kind.
   */
  @Memoized
  public ImmutableMultimap<String, SingleFieldIndexingRule> indexingRulesByKind() {
    ImmutableMultimap.Builder<String, SingleFieldIndexingRule> kinds =
        ImmutableMultimap.builder();

    for (SingleFieldIndexingRule rule : indexingRules().values()) {
      switch (rule.ref().referenceType().typeOf()) {
        case KIND:
          kinds.put(rule.ref().referenceType().kind(), rule);
          continue;
        case SINGLE_FIELD:
          kinds.put(rule.ref().referenceType().singleField().kind(), rule);
          continue;
        default:
          continue;
      }
    }
    return kinds.build();
  }

  /** Map of all {@code ExpirationRule}s for a database organized by kind. */
  @Memoized
  public ImmutableMultimap<String, ExpirationRule> expirationRulesByKind() {
    ImmutableMultimap.Builder<String, ExpirationRule> rulesByKind = ImmutableMultimap.builder();

    for (ExpirationRule rule : expirationRules().values()) {
      // Safe to call singleField() here, because ExpirationRule.build rejects any other ref type.
      rulesByKind.put(rule.ref().referenceType().singleField().kind(), rule);
    }
    return rulesByKind.build();
  }

  /**
   * Returns the first non-DELETED {@link SingleFieldIndexingRule} configuration for a specific entry
   * in the schema, walking up through the parents of {@code ref}.
   *
   * @param ref the {@link SingleFieldRef}
   * @return a suitable non-null {@link SingleFieldIndexingRule}
   */
  public SingleFieldIndexingRule generatingIndexingRule(SingleFieldRef ref) {
    SingleFieldIndexingRule indexingRule = null;
    // Steps to the parent while no rule is found or the rule is DELETED. Correct termination
    // relies on the walk reaching a live database-level rule.
    while (indexingRule == null
        || indexingRule.state().workflowState().equals(WorkflowState.DELETED)) {
      indexingRule = indexingRules().get(ref);
      ref = ref.parent();
    }
    return indexingRule;
  }

  /**
   * Returns the most recent update time of all indexing and expiration rules.
   *
   * @return {@code null} if any rule has no update time
   */
  @Nullable
  @Memoized
  public Instant lastUpdated() {
    // Fails when there are no indexing rules; otherwise the result would be EPOCH with nothing
    // behind it.
    Preconditions.checkState(!indexingRules().isEmpty());
    // EPOCH is the lower bound, so any real update time replaces it.
    Instant maxUpdateTime = Instant.EPOCH;
    for (SingleFieldIndexingRule rule : indexingRules().values()) {
      // A single unknown time makes the whole maximum unknown, so null is returned instead of a
      // partial maximum.
      if (rule.lastUpdated() == null) {
        return null;
      } else if (rule.lastUpdated().isAfter(maxUpdateTime)) {
        maxUpdateTime = rule.lastUpdated();
      }
    }
    for (ExpirationRule rule : expirationRules().values()) {
      if (rule.updateTime() == null) {
        return null;
      } else if (rule.updateTime().isAfter(maxUpdateTime)) {
        maxUpdateTime = rule.updateTime();
      }
    }
    return maxUpdateTime;
  }

  /**
   * Returns a FieldConfiguration with only a database default indexing rule.
   *
   * @param indexes the map of {@link SingleFieldIndex.Mode} to states used for default index config
   * @param createTime the update time of the database default rule
   */
  public static FieldConfiguration createWithDatabaseDefault(
      ImmutableMap<SingleFieldIndex.Mode, WorkflowState> indexes, @Nullable Instant createTime) {
    SingleFieldIndexingRule databaseDefault =
        SingleFieldIndexingRule.createDatabaseIndexingRule(indexes, createTime);
    return create(
        ImmutableList.of(
            SingleFieldConfiguration.builder()
                .ref(databaseDefault.ref())
                .indexingRule(databaseDefault)
                .build()));
  }

  /**
   * A new {@link FieldConfiguration} that only includes indexing rules.
   *
   * <p>The result will only contain {@link SingleFieldConfiguration}s with an indexing rule and will
   * always be guaranteed to contain a rule for {@link SingleFieldRef#ofDatabase()}.
   */
  public FieldConfiguration indexingRulesOnly() {
    FieldConfiguration.Builder configBuilder = builder();
    // Expiration rules are stripped and configurations with no indexing rule are dropped.
    singleFieldRules().values().stream()
        .filter(c -> c.indexingRule() != null)
        .forEach(c -> configBuilder
            .addSingleFieldRule(SingleFieldConfiguration.fromIndexingRule(c.indexingRule())));
    FieldConfiguration config = configBuilder.build();
    // A configuration without the database default would break databaseDefaultIndexingRule.
    Preconditions.checkArgument(config.singleFieldRules().containsKey(SingleFieldRef.ofDatabase()));
    return config;
  }

  /**
   * Returns a FieldConfiguration that uses the given iterable of {@link SingleFieldConfiguration}s.
   */
  public static FieldConfiguration create(Iterable<SingleFieldConfiguration> configs) {
    FieldConfiguration.Builder configBuilder = builder();
    // A later config with the same ref fails at build time because the sorted map builder rejects
    // duplicate keys.
    for (SingleFieldConfiguration config : configs) {
      configBuilder.addSingleFieldRule(config);
    }
    FieldConfiguration config = configBuilder.build();
    // The database-level entry is required; a configuration without it is rejected here.
    Preconditions.checkArgument(config.singleFieldRules().containsKey(SingleFieldRef.ofDatabase()));
    return config;
  }

  /**
   * Returns a FieldConfiguration that uses the given lists of {@link SingleFieldIndexingRule}s and
   * {@link ExpirationRule}s.
   *
   * @deprecated Use {@link #create(Iterable)} instead.
   */
  @Deprecated
  public static FieldConfiguration create(
      Iterable<SingleFieldIndexingRule> indexingRules, Iterable<ExpirationRule> expirationRules) {
    // uniqueIndex throws on duplicate refs within either list.
    Map<SingleFieldRef, SingleFieldIndexingRule> indexing =
        Maps.uniqueIndex(indexingRules, SingleFieldIndexingRule::ref);
    Map<SingleFieldRef, ExpirationRule> expiration =
        Maps.uniqueIndex(expirationRules, ExpirationRule::ref);
    ImmutableSortedMap.Builder<SingleFieldRef, SingleFieldConfiguration> configs =
        ImmutableSortedMap.naturalOrder();
    // A ref in both lists becomes one configuration holding both rules; a ref in only one list
    // gets null for the other.
    for (SingleFieldRef ref : Sets.union(indexing.keySet(), expiration.keySet())) {
      configs.put(
          ref,
          SingleFieldConfiguration.builder()
              .ref(ref)
              .indexingRule(indexing.get(ref))
              .expirationRule(expiration.get(ref))
              .build());
    }
    // Unlike create(Iterable), this path does not require a database-level entry.
    return FieldConfiguration.builder().singleFieldRules(configs.buildOrThrow()).build();
  }

  /** Returns a Builder to set {@link SingleFieldConfiguration}s in a FieldConfiguration. */
  public static Builder builder() {
    // The $ prefix is needed because @Memoized makes AutoValue emit an intermediate class.
    return new $AutoValue_FieldConfiguration.Builder();
  }

  /** Builder for {@link FieldConfiguration}s. */
  @AutoValue.Builder
  public abstract static class Builder {
    protected abstract ImmutableSortedMap.Builder<SingleFieldRef, SingleFieldConfiguration>
        singleFieldRulesBuilder();

    public abstract Builder singleFieldRules(
        ImmutableSortedMap<SingleFieldRef, SingleFieldConfiguration> singleFieldRules);

    @CanIgnoreReturnValue
    public Builder singleFieldRules(Iterable<SingleFieldConfiguration> value) {
      for (SingleFieldConfiguration config : value) {
        addSingleFieldRule(config);
      }
      return this;
    }

    @CanIgnoreReturnValue
    public Builder addSingleFieldRule(SingleFieldConfiguration config) {
      // Adding the same ref twice fails at build time, when the sorted map is built.
      singleFieldRulesBuilder().put(config.ref(), config);
      return this;
    }

    /** Builds the configuration. */
    public abstract FieldConfiguration build();
  }
}
