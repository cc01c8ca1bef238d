package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import java.time.Instant;

import javax.annotation.Nullable;

/**
 * Snapshot of indexes and indexing metadata for a single Cloud Datastore kind.
 *
 * <p>{@link IndexSubsetSpec} specifies subsets of the full set of indexes associated with a
 * kind; a {@link KindIndexGroupSubset} is precomputed for each of them.
 */
@AutoValue
public abstract class KindIndexGroup {

  /**
   * This group has no kind, no composite indexes and an empty IndexConfiguration.
   */
  public static final KindIndexGroup EMPTY = KindIndexGroup.create(null, ImmutableMultiset.of());

  /** Specifies subsets of the full scannerIndexes so that filter views can be precomputed. */
  public enum IndexSubsetSpec {
    REPORT,
    WRITE,
    READ,
    BILLED,
    FULLY_APPLIED,
    PARTIALLY_OR_FULLY_APPLIED;
  }

  /**
   * Only indexes that are writing and are neither built-in single-property nor stbti are kept.
   * Duplicates are preserved because the result is a multiset.
   */
  public static ImmutableMultiset<CompositeIndex> extractScannerWriteIndexes(
      ImmutableCollection<CompositeIndex> indexes) {
    ImmutableMultiset.Builder<CompositeIndex> scannerWriteIndexesBuilder = ImmutableMultiset.builder();
    for (CompositeIndex index : indexes) {
      IndexDef indexDef = index.definition();
      if (index.writing()
          && !indexDef.isBuiltinSingleProperty()
          && !indexDef.isStbti()) {
        scannerWriteIndexesBuilder.add(index);
      }
    }

    return scannerWriteIndexesBuilder.build();
  }

  /**
   * The kind for which these indexes are defined, or null if the group is not tied to a kind.
   */
  @Nullable
  public abstract String kind();

  public abstract ImmutableMultiset<CompositeIndex> allCompositeIndexes();

  public abstract IndexConfiguration indexConfiguration();

  // Precomputed views and fields
  protected abstract ImmutableMap<IndexSubsetSpec, KindIndexGroupSubset> subsets();

  // Subset view/accessors
  public KindIndexGroupSubset subset(IndexSubsetSpec subsetSpec) {
    // create stores a view for every IndexSubsetSpec, so any non-null spec finds an entry.
    return subsets().get(subsetSpec);
  }

  public ImmutableMultiset<CompositeIndex> scannerIndexes(IndexSubsetSpec subsetSpec) {
    return subset(subsetSpec).compositeIndexes();
  }

  public ImmutableMultiset<CompositeIndex> stbtiIndexes(IndexSubsetSpec subsetSpec) {
    return subset(subsetSpec).stbtiIndexes();
  }

  public ImmutableSet<DatastoreBuiltinIndex.Mode> datastoreBuiltins(IndexSubsetSpec subsetSpec) {
    return subset(subsetSpec).datastoreBuiltins();
  }

  /**
   * Returns the maximum of all updateTimes associated with SingleFieldRules, CompositeIndexes or
   * DatastoreBuiltinIndexes that are a part of this KindIndexGroup.
   *
   * <p>Returns null if any of them has a null updateTime.
   */
  @Nullable
  @Memoized
  public Instant lastUpdated() {
    // Only field configurations that apply to this kind count.
    FieldConfiguration filteredConfigs =
        filterFieldConfigurationByKind(
            indexConfiguration().fieldConfiguration());

    // Capture the latest updateTime.
    Instant maxUpdateTime = filteredConfigs.lastUpdated();
    // One unknown update time makes the whole result unknown, so the method returns null at once.
    if (maxUpdateTime == null) return null;

    // This covers every composite index of the kind, not just one subset.
    for (CompositeIndex compositeIndex : allCompositeIndexes()) {
      if (compositeIndex.updateTime() == null) return null;
      else if (compositeIndex.updateTime().isAfter(maxUpdateTime))
        maxUpdateTime = compositeIndex.updateTime();
    }

    // Unlike the field rules, built-in indexes are not filtered by kind.
    for (DatastoreBuiltinIndex datastoreBuiltinIndex : indexConfiguration()
        .datastoreBuiltinIndexes()) {
      if (datastoreBuiltinIndex.updateTime() == null) return null;
      else if (datastoreBuiltinIndex.updateTime().isAfter(maxUpdateTime))
        maxUpdateTime = datastoreBuiltinIndex.updateTime();
    }

    return maxUpdateTime;
  }

  // Filters out fields that are configured for a kind other than the current one
  private FieldConfiguration filterFieldConfigurationByKind(
      FieldConfiguration originalFieldConfiguration) {

    ImmutableList<SingleFieldConfiguration> filteredConfigs =
        originalFieldConfiguration.singleFieldRules().values()
            .stream()
            .filter(c -> c.ref().kind() == null || c.ref().kind().equals(kind()))
            .collect(ImmutableList.toImmutableList());

    return FieldConfiguration.create(filteredConfigs);
  }

  public static KindIndexGroup create(
      @Nullable String kind,
      ImmutableMultiset<CompositeIndex> compositeIndexes) {
    return KindIndexGroup.create(kind, compositeIndexes, IndexConfiguration.EMPTY);
  }

  public static KindIndexGroup create(
      @Nullable final String kind,
      ImmutableMultiset<CompositeIndex> compositeIndexes,
      IndexConfiguration indexConfiguration) {

    ImmutableMap.Builder<IndexSubsetSpec, KindIndexGroupSubset> subsetViews =
        ImmutableMap.builderWithExpectedSize(IndexSubsetSpec.values().length);
    // Every enum constant is precomputed here, so subset() lookups never miss. Each key is added
    // once, which keeps buildOrThrow from throwing.
    for (IndexSubsetSpec subsetSpec : IndexSubsetSpec.values()) {
      subsetViews.put(
          subsetSpec,
          KindIndexGroupSubset.precompute(kind, subsetSpec, compositeIndexes, indexConfiguration));
    }

    return new AutoValue_KindIndexGroup(
        kind, compositeIndexes, indexConfiguration, subsetViews.buildOrThrow());
  }
}
