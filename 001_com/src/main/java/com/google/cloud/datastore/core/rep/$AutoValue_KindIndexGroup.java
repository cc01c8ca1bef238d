/*
 * Describes the index setup for one kind: a multiset of all composite indexes, the index
 * configuration, and a map from subset specifications to subsets. The kind may be null, and the
 * constructor checks that the other three parts are present. All four parts feed equals and
 * hashCode, so two groups with the same configuration but different subset maps are unequal.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;

import javax.annotation.Nullable;

abstract class $AutoValue_KindIndexGroup extends KindIndexGroup {

  private final String kind;

  /**
   * A multiset keeps duplicates and equals compares their counts, so listing the same index twice
   * gives a group that is unequal to one listing it once.
   */
  private final ImmutableMultiset<CompositeIndex> allCompositeIndexes;

  private final IndexConfiguration indexConfiguration;

  private final ImmutableMap<KindIndexGroup.IndexSubsetSpec, KindIndexGroupSubset> subsets;

  $AutoValue_KindIndexGroup(
      @Nullable String kind,
      ImmutableMultiset<CompositeIndex> allCompositeIndexes,
      IndexConfiguration indexConfiguration,
      ImmutableMap<KindIndexGroup.IndexSubsetSpec, KindIndexGroupSubset> subsets) {
    this.kind = kind;
    if (allCompositeIndexes == null) {
      throw new NullPointerException("Null allCompositeIndexes");
    }
    this.allCompositeIndexes = allCompositeIndexes;
    if (indexConfiguration == null) {
      throw new NullPointerException("Null indexConfiguration");
    }
    this.indexConfiguration = indexConfiguration;
    if (subsets == null) {
      throw new NullPointerException("Null subsets");
    }
    this.subsets = subsets;
  }

  @Override
  public @Nullable String kind() {
    return kind;
  }

  @Override
  public ImmutableMultiset<CompositeIndex> allCompositeIndexes() {
    return allCompositeIndexes;
  }

  @Override
  public IndexConfiguration indexConfiguration() {
    return indexConfiguration;
  }

  /**
   * Protected rather than public, so callers outside the package and subclasses cannot read the
   * map. equals still reaches the other group's map through this accessor.
   */
  @Override
  protected ImmutableMap<KindIndexGroup.IndexSubsetSpec, KindIndexGroupSubset> subsets() {
    return subsets;
  }

  @Override
  public String toString() {
    return "KindIndexGroup{"
        + "kind=" + kind + ", "
        + "allCompositeIndexes=" + allCompositeIndexes + ", "
        + "indexConfiguration=" + indexConfiguration + ", "
        + "subsets=" + subsets
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof KindIndexGroup) {
      KindIndexGroup that = (KindIndexGroup) o;
      return (this.kind == null ? that.kind() == null : this.kind.equals(that.kind()))
          && this.allCompositeIndexes.equals(that.allCompositeIndexes())
          && this.indexConfiguration.equals(that.indexConfiguration())
          && this.subsets.equals(that.subsets());
    }
    return false;
  }

  /**
   * Starts at 1, then for each part in field order multiplies by 1000003 and XORs in its hash; a
   * null kind contributes 0.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (kind == null) ? 0 : kind.hashCode();
    h$ *= 1000003;
    h$ ^= allCompositeIndexes.hashCode();
    h$ *= 1000003;
    h$ ^= indexConfiguration.hashCode();
    h$ *= 1000003;
    h$ ^= subsets.hashCode();
    return h$;
  }

}
