/*
 * Narrows one kind's index configuration and composite indexes down to the entries whose workflow
 * states belong to one subset spec, and precomputes lookup structures from them. precompute
 * resolves the single-field and expiration rules, filters builtins and composites with one shared
 * state predicate, then passes everything to create. create builds a trie of per-path modes and
 * uses it to sort rule paths into indexed and unindexed subtrees. The trie answers modes(path) by
 * inheriting the deepest defined mode set, and the composite views split by STBTI status or query
 * semantics are derived lazily and memoized per instance.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

/**
 * A precomputed subset of {@link KindIndexGroup} for one kind.
 *
 * <p>Each instance holds the indexing-related entities whose workflow states fall in one {@link
 * KindIndexGroup.IndexSubsetSpec}:
 * <ul>
 * <li>READ - SERVING indexes of non-DELETED rules.
 * <li>BILLED - same as READ, limited to the ASC, DESC and KIND builtins.
 * <li>REPORT - all non-DELETED data.
 * <li>WRITE - indexes in a write state.
 * <li>FULLY_APPLIED - SERVING and NON_SERVING indexes.
 * <li>PARTIALLY_OR_FULLY_APPLIED - indexes in a write or finalizing state.
 * </ul>
 */
@AutoValue
public abstract class KindIndexGroupSubset {

  /** The kind this {@link KindIndexGroupSubset} is built for. */
  public abstract @Nullable String kind();

  /** The selected single field indexing rules. */
  public abstract ImmutableMultiset<SingleFieldIndexingRule> singleFieldIndexingRules();

  /** The selected single field ttl policy rules. */
  public abstract ImmutableList<ExpirationRule> expirationRules();

  /**
   * Path-segment trie built from the selected rules; the database or kind default sits at the root
   * and each single-field rule sits at its path.
   */
  abstract TrieNode singleFieldIndexingTrie();

  /** The property paths of {@link #singleFieldIndexingRules()} that root an indexed subtree. */
  public abstract Iterable<PropertyPath> indexedSubtrees();

  /** The property paths of {@link #singleFieldIndexingRules()} without indexes. */
  public abstract ImmutableSet<PropertyPath> unindexedSubtrees();

  /** The selected datastore builtin index modes. */
  public abstract ImmutableSet<DatastoreBuiltinIndex.Mode> datastoreBuiltins();

  /** All selected composite (and STBTI) indexes. */
  abstract ImmutableMultiset<CompositeIndex> compositeAndStbtiIndexes();

  /** The selected non-STBTI composite indexes, as a subset of {@link #compositeAndStbtiIndexes()}. */
  @Memoized
  public ImmutableMultiset<CompositeIndex> compositeIndexes() {
    return filterCompositeIndexes(compositeAndStbtiIndexes());
  }

  /**
   * The selected Firestore mode composite indexes, as a subset of {@link
   * #compositeAndStbtiIndexes()}.
   */
  @Memoized
  public ImmutableMultiset<CompositeIndex> firestoreCompositeIndexes() {
    // Excludes STBTI indexes as well as those with other semantics.
    return filterCompositeIndexesBySemantics(compositeAndStbtiIndexes(), Query.Semantics.FIRESTORE);
  }

  /** The Firestore mode indexes that should be scanned. */
  @Memoized
  public ImmutableMultiset<ServingIndex> firestoreIndexes() {
    // Wraps each index in a ServingIndex; duplicates in the multiset carry over.
    return firestoreCompositeIndexes().stream()
        .map(ServingIndex::of)
        .collect(ImmutableMultiset.toImmutableMultiset());
  }

  /**
   * The selected Datastore mode composite indexes, as a subset of {@link
   * #compositeAndStbtiIndexes()}.
   *
   * <p>Does not include datastore builtins.
   */
  @Memoized
  public ImmutableMultiset<CompositeIndex> datastoreCompositeIndexes() {
    return filterCompositeIndexesBySemantics(
        compositeAndStbtiIndexes(), Query.Semantics.DATASTORE);
  }

  /** The Datastore mode indexes that should be scanned. */
  @Memoized
  public ImmutableMultiset<ServingIndex> datastoreIndexes() {
    return datastoreCompositeIndexes().stream()
        .map(ServingIndex::of)
        .collect(ImmutableMultiset.toImmutableMultiset());
  }

  /** The STBTI composite indexes, as a subset of {@link #compositeAndStbtiIndexes()}. */
  @Memoized
  public ImmutableMultiset<CompositeIndex> stbtiIndexes() {
    return filterStbtiIndexes(compositeAndStbtiIndexes());
  }

  /**
   * Returns the {@link SingleFieldIndex.Mode}s that apply to the given path, taken from the deepest
   * rule along the path that defines modes.
   */
  public ImmutableSet<SingleFieldIndex.Mode> modes(@Nullable PropertyPath path) {
    // Example: with root modes {M1} and a rule at "a" with an empty set, path a.b walks into "a"
    // and returns the empty set, since no "b" child exists.
    return singleFieldIndexingTrie().modes(path);
  }

  /**
   * The trie is built before classification because classifySubtrees looks up inherited modes in
   * it.
   */
  private static KindIndexGroupSubset create(
      String kind,
      ImmutableMultiset<SingleFieldIndexingRule> filteredSingleFieldIndexingRules,
      ImmutableList<ExpirationRule> filteredExpirationRules,
      ImmutableSet<DatastoreBuiltinIndex.Mode> filteredDatastoreBuiltins,
      ImmutableMultiset<CompositeIndex> filteredCompositeIndexes) {
    TrieNode trie = buildSingleFieldIndexingTrie(filteredSingleFieldIndexingRules);
    // A HashSet is used here because it accepts the null path, which ImmutableSet.Builder would
    // reject.
    Set<PropertyPath> indexedSubtrees = new HashSet<>();
    ImmutableSet.Builder<PropertyPath> unindexedSubtrees = ImmutableSet.builder();
    classifySubtrees(filteredSingleFieldIndexingRules, trie, indexedSubtrees, unindexedSubtrees);
    return new AutoValue_KindIndexGroupSubset(
        kind,
        filteredSingleFieldIndexingRules,
        filteredExpirationRules,
        trie,
        Collections.unmodifiableSet(indexedSubtrees),
        unindexedSubtrees.build(),
        filteredDatastoreBuiltins,
        filteredCompositeIndexes);
  }

  /**
   * Builds the subset for one spec; the state predicate is shared by builtins and composites, and
   * the mode predicate only excludes builtin modes for BILLED.
   */
  static KindIndexGroupSubset precompute(
      String kind,
      KindIndexGroup.IndexSubsetSpec subsetSpec,
      ImmutableMultiset<CompositeIndex> compositeIndexes,
      IndexConfiguration indexConfiguration) {
    ImmutableMultiset<SingleFieldIndexingRule> indexingRules =
        resolvedSingleFieldIndexingRules(kind, indexConfiguration.fieldConfiguration(), subsetSpec);
    ImmutableList<ExpirationRule> expirationRules =
        resolvedExpirationRules(kind, indexConfiguration.fieldConfiguration(), subsetSpec);
    Predicate<WorkflowState> statePredicate = new WorkflowStateFilter(subsetSpec);
    Predicate<DatastoreBuiltinIndex.Mode> modePredicate =
        mode -> builtinModeInSubsetSpec(subsetSpec, mode);
    return create(
        kind,
        indexingRules,
        expirationRules,
        filterDatastoreBuiltins(
            indexConfiguration.datastoreBuiltinIndexes(), statePredicate, modePredicate),
        filterCompositeIndexesByState(compositeIndexes, statePredicate));
  }

  /**
   * Returns a {@link KindIndexGroupSubset} built directly from already applied indexes, without
   * expiration rules.
   */
  public static KindIndexGroupSubset fromAppliedIndexes(
      String kind,
      ImmutableMultiset<SingleFieldIndexingRule> singleFieldIndexingRules,
      ImmutableSet<DatastoreBuiltinIndex.Mode> datastoreBuiltins,
      ImmutableMultiset<CompositeIndex> compositeIndexes) {
    return create(
        kind, singleFieldIndexingRules, ImmutableList.of(), datastoreBuiltins, compositeIndexes);
  }

  /**
   * The database default rule is resolved and added before the kind's own rules, so it comes first
   * in iteration order.
   */
  private static ImmutableMultiset<SingleFieldIndexingRule> resolvedSingleFieldIndexingRules(
      String kind, FieldConfiguration config, KindIndexGroup.IndexSubsetSpec subsetSpec) {
    ImmutableMultiset.Builder<SingleFieldIndexingRule> rules = ImmutableMultiset.builder();
    rules.add(
        resolveSingleFieldIndexingRule(
            subsetSpec, config, config.databaseDefaultIndexingRule()));
    for (SingleFieldIndexingRule sfiRule : config.indexingRulesByKind().get(kind)) {
      @Nullable SingleFieldIndexingRule resolved = resolveSingleFieldIndexingRule(
          subsetSpec, config, sfiRule);
      if (resolved != null) {
        rules.add(resolved);
      }
    }
    return rules.build();
  }

  /**
   * Returns the rule trimmed to the indexes that belong in the subset, or null when the whole rule
   * is left out.
   */
  private static @Nullable SingleFieldIndexingRule resolveSingleFieldIndexingRule(
      KindIndexGroup.IndexSubsetSpec subsetSpec,
      FieldConfiguration config,
      SingleFieldIndexingRule rule) {
    switch (subsetSpec) {
      case READ:
      case BILLED:
        if (rule.state().workflowState().equals(WorkflowState.DELETED)) {
          return null;
        }
        // A SERVING rule keeps only its SERVING indexes.
        if (workflowStateInSubsetSpec(subsetSpec, rule.state().workflowState())) {
          return filterSingleFieldIndexes(rule, new WorkflowStateFilter(subsetSpec));
        }

        // A rule in any other non-deleted state resolves its generating parent rule and keeps only
        // those SERVING indexes whose mode the resolved parent also has. Example: if the parent
        // keeps M1 and this rule serves M1 and M2, only M1 stays.
        SingleFieldIndexingRule parent =
            resolveSingleFieldIndexingRule(
                subsetSpec, config, config.generatingIndexingRule(rule.ref().parent()));
        return filterSingleFieldIndexes(
            rule,
            new WorkflowStateFilter(subsetSpec),
            Predicates.in(parent.indexes().keySet()));
      case REPORT:
        // REPORT tests up() rather than the != DELETED check in workflowStateInSubsetSpec, and it
        // filters indexes the same way.
        if (!rule.state().workflowState().up()) {
          return null;
        }
        return filterSingleFieldIndexes(rule, new WorkflowStateUpFilter());
      case WRITE:
      case FULLY_APPLIED:
      case PARTIALLY_OR_FULLY_APPLIED:
        // These specs require both the rule itself and each kept index to be in the spec.
        if (!workflowStateInSubsetSpec(subsetSpec, rule.state().workflowState())) {
          return null;
        }
        return filterSingleFieldIndexes(rule, new WorkflowStateFilter(subsetSpec));
    }
    throw new AssertionError("unreachable");
  }

  private static ImmutableList<ExpirationRule> resolvedExpirationRules(
      String kind, FieldConfiguration config, KindIndexGroup.IndexSubsetSpec subsetSpec) {
    ImmutableList.Builder<ExpirationRule> rules = ImmutableList.builder();
    for (ExpirationRule expirationRule : config.expirationRulesByKind().get(kind)) {
      @Nullable ExpirationRule resolved =
          resolveExpirationRule(subsetSpec, expirationRule);
      if (resolved != null) {
        rules.add(resolved);
      }
    }
    return rules.build();
  }

  private static @Nullable ExpirationRule resolveExpirationRule(
      KindIndexGroup.IndexSubsetSpec subsetSpec, ExpirationRule rule) {
    // Only the write and applied specs carry expiration rules, and each rule is kept whole when
    // its state matches.
    switch (subsetSpec) {
      case READ:
      case BILLED:
      case REPORT:
        // Expiration rules are not part of these subsets.
        return null;
      case WRITE:
      case FULLY_APPLIED:
      case PARTIALLY_OR_FULLY_APPLIED:
        if (workflowStateInSubsetSpec(subsetSpec, rule.state().workflowState())) {
          return rule;
        }
        return null;
    }
    throw new AssertionError("unreachable");
  }

  private static SingleFieldIndexingRule filterSingleFieldIndexes(
      SingleFieldIndexingRule rule, Predicate<WorkflowState> predicate) {
    // The mode check always passes, so only the state predicate trims the indexes.
    return filterSingleFieldIndexes(rule, predicate, Predicates.alwaysTrue());
  }

  private static SingleFieldIndexingRule filterSingleFieldIndexes(
      SingleFieldIndexingRule rule,
      Predicate<WorkflowState> statePredicate,
      Predicate<SingleFieldIndex.Mode> modePredicate) {
    ImmutableMap<SingleFieldIndex.Mode, WorkflowState> indexes = rule.indexStates();
    // Fast path: when every index passes both predicates, the same rule instance is returned
    // without a rebuild.
    if (indexes.keySet().stream().allMatch(modePredicate)
        && indexes.values().stream().allMatch(statePredicate)) {
      return rule;
    }
    // The rebuilt rule may end up with no indexes, and its empty mode set then marks its path as
    // unindexed in the trie.
    ImmutableMap.Builder<SingleFieldIndex.Mode, SingleFieldIndex> result =
        ImmutableMap.builder();
    for (Map.Entry<SingleFieldIndex.Mode, SingleFieldIndex> entry : rule.indexes().entrySet()) {
      SingleFieldIndex.Mode mode = entry.getKey();
      SingleFieldIndex index = entry.getValue();
      if (statePredicate.test(index.state().workflowState()) && modePredicate.test(mode)) {
        result.put(mode, index);
      }
    }
    return rule.withIndexes(result.buildOrThrow());
  }

  /**
   * A mode set is stored only on nodes that rules define; intermediate nodes keep null, so lookups
   * pass through them and inherit from above.
   */
  private static TrieNode buildSingleFieldIndexingTrie(
      Iterable<SingleFieldIndexingRule> filteredSingleFieldIndexingRules) {
    TrieNode.Builder rootBuilder = TrieNode.builder();
    SingleFieldIndexingRule defaultRule = null;
    for (SingleFieldIndexingRule rule : filteredSingleFieldIndexingRules) {
      SingleFieldRef ref = rule.ref();
      switch (ref.referenceType().typeOf()) {
        case DATABASE:
          // The database rule is only a fallback for a missing kind rule.
          if (defaultRule == null) {
            defaultRule = rule;
          }
          break;
        case KIND:
          // A kind rule takes precedence over the database rule.
          defaultRule = rule;
          break;
        case SINGLE_FIELD:
          // A later rule on the same path overwrites the modes of an earlier one.
          TrieNode.Builder node = rootBuilder.child(ref.referenceType().singleField().path());
          node.modes(rule.indexes().keySet());
          break;
        default:
          break;
      }
    }
    if (defaultRule != null) {
      rootBuilder.modes(defaultRule.indexes().keySet());
    }
    return rootBuilder.build();
  }

  /**
   * A path whose effective modes are empty goes to unindexed, and non-field rules are skipped
   * there. A path with modes is left out of indexed when its parent path already has non-empty
   * modes. The lookup inherits from ancestors and from the root, so an inherited set counts too.
   * Example: rules at "a" and "a.b", both with modes, give only "a".
   */
  private static void classifySubtrees(
      Iterable<SingleFieldIndexingRule> filteredSingleFieldIndexingRules,
      TrieNode trie,
      Set<PropertyPath> indexedSubtrees,
      ImmutableSet.Builder<PropertyPath> unindexedSubtrees) {
    for (SingleFieldIndexingRule rule : filteredSingleFieldIndexingRules) {
      @Nullable
      PropertyPath path =
          rule.ref().referenceType().isSingleField()
              ? rule.ref().referenceType().singleField().path()
              : null;
      if (trie.modes(path).isEmpty()) {
        if (path != null) {
          unindexedSubtrees.add(path);
        }
        continue;
      } else if (path != null
          && trie.modes(path.dropLastPathSegment()) != null
          && !trie.modes(path.dropLastPathSegment()).isEmpty()) {
        // If the parent is indexed, no need to also add this property path past it, since parent
        // indexed subtrees will contain all child paths.
        continue;
      }
      indexedSubtrees.add(path);
    }
  }

  /**
   * Returns the distinct modes of the builtins that pass both predicates; duplicate builtins
   * collapse into one mode.
   */
  private static ImmutableSet<DatastoreBuiltinIndex.Mode> filterDatastoreBuiltins(
      ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes,
      Predicate<WorkflowState> statePredicate,
      Predicate<DatastoreBuiltinIndex.Mode> modePredicate) {
    ImmutableSet.Builder<DatastoreBuiltinIndex.Mode> builtins = ImmutableSet.builder();
    for (DatastoreBuiltinIndex builtin : datastoreBuiltinIndexes) {
      if (statePredicate.test(builtin.workflowState())
          && modePredicate.test(builtin.mode())) {
        builtins.add(builtin.mode());
      }
    }
    return builtins.build();
  }

  private static ImmutableMultiset<CompositeIndex> filterCompositeIndexes(
      ImmutableMultiset<CompositeIndex> compositeAndStbtiIndexes) {
    ImmutableMultiset.Builder<CompositeIndex> indexes = ImmutableMultiset.builder();
    for (CompositeIndex index : compositeAndStbtiIndexes) {
      if (index.definition().isStbti()) {
        continue;
      }
      indexes.add(index);
    }
    return reuseSuperCollectionWhenSame(
        indexes.build(), compositeAndStbtiIndexes);
  }

  /**
   * Builtin single-property definitions are always dropped here, whatever their state.
   */
  private static ImmutableMultiset<CompositeIndex> filterCompositeIndexesByState(
      ImmutableMultiset<CompositeIndex> compositeIndexes,
      Predicate<WorkflowState> statePredicate) {
    ImmutableMultiset.Builder<CompositeIndex> indexes = ImmutableMultiset.builder();
    for (CompositeIndex index : compositeIndexes) {
      if (statePredicate.test(index.state().workflowState())
          && !index.definition().isBuiltinSingleProperty()) {
        indexes.add(index);
      }
    }
    return indexes.build();
  }

  private static ImmutableMultiset<CompositeIndex> filterCompositeIndexesBySemantics(
      ImmutableMultiset<CompositeIndex> compositeAndStbtiIndexes, Query.Semantics semantics) {
    ImmutableMultiset.Builder<CompositeIndex> indexes = ImmutableMultiset.builder();
    // Keeps non-STBTI indexes with exactly the requested semantics.
    for (CompositeIndex index : compositeAndStbtiIndexes) {
      if (semantics.equals(index.definition().semantics())
          && !index.definition().isStbti()) {
        indexes.add(index);
      }
    }
    return reuseSuperCollectionWhenSame(
        indexes.build(), compositeAndStbtiIndexes);
  }

  private static ImmutableMultiset<CompositeIndex> filterStbtiIndexes(
      ImmutableMultiset<CompositeIndex> compositeIndexes) {
    ImmutableMultiset.Builder<CompositeIndex> indexes = ImmutableMultiset.builder();
    for (CompositeIndex index : compositeIndexes) {
      if (index.definition().isStbti()) {
        indexes.add(index);
      }
    }
    return reuseSuperCollectionWhenSame(indexes.build(), compositeIndexes);
  }

  /**
   * Immutable trie in which a null modes() means the node inherits its ancestor's modes, while an
   * empty set overrides them with no indexes.
   */
  @AutoValue
  abstract static class TrieNode {
    /**
     * The modes defined for the path this node represents, or null if none are defined.
     *
     * <p>The property path is only represented implicitly by its relationship to other paths in the
     * trie.
     */
    protected abstract @Nullable ImmutableSet<SingleFieldIndex.Mode> modes();

    /**
     * Starts from this node's own modes, which may be null, and descends segment by segment while
     * a matching child exists. A null path returns the root's modes.
     */
    ImmutableSet<SingleFieldIndex.Mode> modes(@Nullable PropertyPath path) {
      TrieNode current = this;
      ImmutableSet<SingleFieldIndex.Mode> currentModes = current.modes();
      while (path != null && current.children().containsKey(path.segment())) {
        current = current.children().get(path.segment());
        path = path.next();
        // Only a non-null node set replaces what was inherited; an empty set replaces it too.
        currentModes = current.modes() != null ? current.modes() : currentModes;
      }
      return currentModes;
    }

    protected abstract ImmutableMap<PropertyPathSegment, TrieNode> children();

    static Builder builder() {
      return new Builder();
    }

    static class Builder {
      private @Nullable ImmutableSet<SingleFieldIndex.Mode> modes;
      private final Map<PropertyPathSegment, Builder> children = new HashMap<>();

      void modes(ImmutableSet<SingleFieldIndex.Mode> modes) {
        this.modes = modes;
      }

      Builder child(PropertyPathSegment segment) {
        return children.computeIfAbsent(segment, k -> new Builder());
      }

      /**
       * Creates any missing builders along the path; a null path returns this builder.
       */
      Builder child(@Nullable PropertyPath path) {
        Builder current = this;
        while (path != null) {
          current = current.child(path.segment());
          path = path.next();
        }
        return current;
      }

      /**
       * Builds children recursively; ordering of the children map comes from the HashMap iteration
       * order.
       */
      TrieNode build() {
        ImmutableMap.Builder<PropertyPathSegment, TrieNode> finalChildren =
            ImmutableMap.builder();
        for (Map.Entry<PropertyPathSegment, Builder> entry : children.entrySet()) {
          finalChildren.put(entry.getKey(), entry.getValue().build());
        }
        return new AutoValue_KindIndexGroupSubset_TrieNode(modes, finalChildren.buildOrThrow());
      }
    }
  }

  /**
   * Applies workflowStateInSubsetSpec with a fixed spec so it can be passed as a Predicate.
   */
  private static class WorkflowStateFilter implements Predicate<WorkflowState> {
    private final KindIndexGroup.IndexSubsetSpec subsetSpec;

    WorkflowStateFilter(KindIndexGroup.IndexSubsetSpec subsetSpec) {
      this.subsetSpec = subsetSpec;
    }

    @Override
    public boolean test(WorkflowState input) {
      return workflowStateInSubsetSpec(subsetSpec, input);
    }
  }

  private static class WorkflowStateUpFilter implements Predicate<WorkflowState> {
    @Override
    public boolean test(WorkflowState input) {
      return input.up();
    }
  }

  /**
   * Each call site builds subCollection by filtering superCollection, so equal sizes mean the same
   * contents, and the existing instance is returned in place of the copy. Multiset sizes count
   * duplicates.
   */
  private static <E, C extends ImmutableCollection<E>> C reuseSuperCollectionWhenSame(
      C subCollection, C superCollection) {
    if (subCollection.size() == superCollection.size()) {
      return superCollection;
    } else {
      return subCollection;
    }
  }

  private static boolean workflowStateInSubsetSpec(
      KindIndexGroup.IndexSubsetSpec subsetSpec, @Nullable WorkflowState state) {
    // A missing state is never in any subset.
    if (state == null) {
      return false;
    }
    switch (subsetSpec) {
      case READ:
      case BILLED:
        return state == WorkflowState.SERVING;
      case REPORT:
        return state != WorkflowState.DELETED;
      case WRITE:
        return state.write();
      case FULLY_APPLIED:
        return state == WorkflowState.SERVING || state == WorkflowState.NON_SERVING;
      case PARTIALLY_OR_FULLY_APPLIED:
        return state.write() || state.finalizing();
    }
    throw new IllegalArgumentException("Unknown IndexSubsetSpec.");
  }

  /**
   * Only BILLED restricts builtins, to ASC, DESC and KIND; each other spec accepts every mode.
   */
  private static boolean builtinModeInSubsetSpec(
      KindIndexGroup.IndexSubsetSpec subsetSpec, DatastoreBuiltinIndex.Mode mode) {
    switch (subsetSpec) {
      case READ:
      case REPORT:
      case WRITE:
      case FULLY_APPLIED:
      case PARTIALLY_OR_FULLY_APPLIED:
        return true;
      case BILLED:
        switch (mode) {
          case ASC:
          case DESC:
          case KIND:
            return true;
          case KIND_PARENT:
          case KIND_SCATTER:
          case DATABASE_SCATTER:
          case NAMESPACE_SCATTER:
          case KIND_ACROSS_NAMESPACE_SCATTER:
            return false;
        }
        throw new IllegalArgumentException("Unknown builtin index mode.");
    }
    throw new IllegalArgumentException("Unknown IndexSubsetSpec.");
  }
}
