/*
 * Holds one subset of a kind's indexing setup: single-field indexing rules, expiration rules, a
 * trie over the single-field rules, indexed and unindexed property-path subtrees, a set of builtin
 * index modes and a multiset of composite indexes. Only the kind may be null. The constructor
 * throws NullPointerException for the first null it finds among the other seven parts. The trie
 * and composite accessors are package-private, so only code in this package can read them, yet
 * both still feed equals, hashCode and toString.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nullable;

abstract class $AutoValue_KindIndexGroupSubset extends KindIndexGroupSubset {

  private final String kind;

  /**
   * As a multiset, a rule given twice counts twice when two subsets are compared.
   */
  private final ImmutableMultiset<SingleFieldIndexingRule> singleFieldIndexingRules;

  /**
   * List order is part of equality, so the same expiration rules in another order make two subsets
   * unequal.
   */
  private final ImmutableList<ExpirationRule> expirationRules;

  private final KindIndexGroupSubset.TrieNode singleFieldIndexingTrie;

  /**
   * Typed as a plain Iterable rather than an immutable collection, so its equals, hashCode and
   * toString come from whatever concrete type the caller passed in.
   */
  private final Iterable<PropertyPath> indexedSubtrees;

  /**
   * Set equality ignores insertion order, so two subsets listing the same unindexed paths in
   * different orders stay equal.
   */
  private final ImmutableSet<PropertyPath> unindexedSubtrees;

  private final ImmutableSet<DatastoreBuiltinIndex.Mode> datastoreBuiltins;

  private final ImmutableMultiset<CompositeIndex> compositeAndStbtiIndexes;

  /**
   * Null checks run in parameter order, so when several parts are null the exception names the
   * earliest one. For example, it reads "Null expirationRules" when both expirationRules and
   * indexedSubtrees are null.
   */
  $AutoValue_KindIndexGroupSubset(
      @Nullable String kind,
      ImmutableMultiset<SingleFieldIndexingRule> singleFieldIndexingRules,
      ImmutableList<ExpirationRule> expirationRules,
      KindIndexGroupSubset.TrieNode singleFieldIndexingTrie,
      Iterable<PropertyPath> indexedSubtrees,
      ImmutableSet<PropertyPath> unindexedSubtrees,
      ImmutableSet<DatastoreBuiltinIndex.Mode> datastoreBuiltins,
      ImmutableMultiset<CompositeIndex> compositeAndStbtiIndexes) {
    this.kind = kind;
    if (singleFieldIndexingRules == null) {
      throw new NullPointerException("Null singleFieldIndexingRules");
    }
    this.singleFieldIndexingRules = singleFieldIndexingRules;
    if (expirationRules == null) {
      throw new NullPointerException("Null expirationRules");
    }
    this.expirationRules = expirationRules;
    if (singleFieldIndexingTrie == null) {
      throw new NullPointerException("Null singleFieldIndexingTrie");
    }
    this.singleFieldIndexingTrie = singleFieldIndexingTrie;
    if (indexedSubtrees == null) {
      throw new NullPointerException("Null indexedSubtrees");
    }
    this.indexedSubtrees = indexedSubtrees;
    if (unindexedSubtrees == null) {
      throw new NullPointerException("Null unindexedSubtrees");
    }
    this.unindexedSubtrees = unindexedSubtrees;
    if (datastoreBuiltins == null) {
      throw new NullPointerException("Null datastoreBuiltins");
    }
    this.datastoreBuiltins = datastoreBuiltins;
    if (compositeAndStbtiIndexes == null) {
      throw new NullPointerException("Null compositeAndStbtiIndexes");
    }
    this.compositeAndStbtiIndexes = compositeAndStbtiIndexes;
  }

  @Override
  public @Nullable String kind() {
    return kind;
  }

  @Override
  public ImmutableMultiset<SingleFieldIndexingRule> singleFieldIndexingRules() {
    return singleFieldIndexingRules;
  }

  @Override
  public ImmutableList<ExpirationRule> expirationRules() {
    return expirationRules;
  }

  @Override
  KindIndexGroupSubset.TrieNode singleFieldIndexingTrie() {
    return singleFieldIndexingTrie;
  }

  @Override
  public Iterable<PropertyPath> indexedSubtrees() {
    return indexedSubtrees;
  }

  @Override
  public ImmutableSet<PropertyPath> unindexedSubtrees() {
    return unindexedSubtrees;
  }

  @Override
  public ImmutableSet<DatastoreBuiltinIndex.Mode> datastoreBuiltins() {
    return datastoreBuiltins;
  }

  @Override
  ImmutableMultiset<CompositeIndex> compositeAndStbtiIndexes() {
    return compositeAndStbtiIndexes;
  }

  /**
   * Prints all eight parts, including the package-private trie and composite indexes, each through
   * its own toString.
   */
  @Override
  public String toString() {
    return "KindIndexGroupSubset{"
        + "kind=" + kind + ", "
        + "singleFieldIndexingRules=" + singleFieldIndexingRules + ", "
        + "expirationRules=" + expirationRules + ", "
        + "singleFieldIndexingTrie=" + singleFieldIndexingTrie + ", "
        + "indexedSubtrees=" + indexedSubtrees + ", "
        + "unindexedSubtrees=" + unindexedSubtrees + ", "
        + "datastoreBuiltins=" + datastoreBuiltins + ", "
        + "compositeAndStbtiIndexes=" + compositeAndStbtiIndexes
        + "}";
  }

  /**
   * Compares the kinds null-safely, then the seven required parts in field order, and stops at the
   * first mismatch.
   */
  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof KindIndexGroupSubset) {
      KindIndexGroupSubset that = (KindIndexGroupSubset) o;
      return (this.kind == null ? that.kind() == null : this.kind.equals(that.kind()))
          && this.singleFieldIndexingRules.equals(that.singleFieldIndexingRules())
          && this.expirationRules.equals(that.expirationRules())
          && this.singleFieldIndexingTrie.equals(that.singleFieldIndexingTrie())
          && this.indexedSubtrees.equals(that.indexedSubtrees())
          && this.unindexedSubtrees.equals(that.unindexedSubtrees())
          && this.datastoreBuiltins.equals(that.datastoreBuiltins())
          && this.compositeAndStbtiIndexes.equals(that.compositeAndStbtiIndexes());
    }
    return false;
  }

  /**
   * Folds in all eight parts in field order, multiplying by 1000003 before each XOR. A null kind
   * adds 0, so equal subsets with null kinds hash alike.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (kind == null) ? 0 : kind.hashCode();
    h$ *= 1000003;
    h$ ^= singleFieldIndexingRules.hashCode();
    h$ *= 1000003;
    h$ ^= expirationRules.hashCode();
    h$ *= 1000003;
    h$ ^= singleFieldIndexingTrie.hashCode();
    h$ *= 1000003;
    h$ ^= indexedSubtrees.hashCode();
    h$ *= 1000003;
    h$ ^= unindexedSubtrees.hashCode();
    h$ *= 1000003;
    h$ ^= datastoreBuiltins.hashCode();
    h$ *= 1000003;
    h$ ^= compositeAndStbtiIndexes.hashCode();
    return h$;
  }

}
