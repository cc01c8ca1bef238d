/*
 * Holds an immutable pairing of Datastore builtin indexes with a field configuration, built
 * through the create overloads or the AutoValue builder. Each create overload ends in the multiset
 * form, which is what the class stores, and a per-mode map view is derived lazily from that
 * multiset on first request.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Maps;
import com.google.errorprone.annotations.Immutable;

/**
 * Datastore index configuration, used to define what indexes are available in a given datastore.
 *
 * <p>Builtin indexes are stored in a multiset; {@link #datastoreBuiltinIndexesByMode()} gives
 * them indexed by mode.
 */
@AutoValue
@Immutable
public abstract class IndexConfiguration {

  @Deprecated
  public abstract ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes();

  @Memoized
  public ImmutableMap<DatastoreBuiltinIndex.Mode, DatastoreBuiltinIndex> datastoreBuiltinIndexesByMode() {
    // Maps.uniqueIndex throws IllegalArgumentException when two entries share a mode, so a
    // multiset with duplicates or two indexes of one mode is accepted at creation but fails here
    // on first call; after one success the memoized map is reused.
    return Maps.uniqueIndex(datastoreBuiltinIndexes(), DatastoreBuiltinIndex::mode);
  }

  public abstract FieldConfiguration fieldConfiguration();

  public static IndexConfiguration create(FieldConfiguration fieldConfiguration) {
    // No builtin indexes, so datastoreBuiltinIndexesByMode() yields an empty map.
    return create(ImmutableMultiset.of(), fieldConfiguration);
  }

  public static IndexConfiguration create(
      ImmutableMap<DatastoreBuiltinIndex.Mode, DatastoreBuiltinIndex> datastoreBuiltins, FieldConfiguration fieldConfiguration) {
    // Only the map's values are kept, copied into a multiset; the keys are dropped, and the
    // by-mode view is later rebuilt from each value's own mode.
    return create(ImmutableMultiset.copyOf(datastoreBuiltins.values()), fieldConfiguration);
  }

  public static IndexConfiguration create(
      ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltins, FieldConfiguration fieldConfiguration) {
    return new AutoValue_IndexConfiguration(datastoreBuiltins, fieldConfiguration);
  }

  public static Builder builder() {
    return new $AutoValue_IndexConfiguration.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder datastoreBuiltinIndexes(ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltinIndexes);
    public abstract Builder fieldConfiguration(FieldConfiguration fieldConfiguration);
    public abstract IndexConfiguration build();
  }

  /**
   * EMPTY has no builtin indexes and FieldConfiguration.EMPTY.
   */
  public static final IndexConfiguration EMPTY = IndexConfiguration.create(ImmutableMultiset.of(), FieldConfiguration.EMPTY);
}
