package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.names.Names;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ListMultimap;

import java.time.Instant;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

@AutoValue
public abstract class DatabaseIndexGroup {
  /** Index configuration with no indexes on the database. */
  public static final DatabaseIndexGroup NO_INDEXES =
      DatabaseIndexGroup.create(
          ImmutableMultiset.of(), ImmutableMultiset.of(), FieldConfiguration.EMPTY);

  /** Index configuration with just metadata indexes. */
  public static final DatabaseIndexGroup METADATA_INDEXES =
      DatabaseIndexGroup.create(
          ImmutableMultiset.of(),
          ImmutableMultiset.of(
              DatastoreBuiltinIndex.create(DatastoreBuiltinIndex.Mode.KIND, WorkflowState.SERVING),
              DatastoreBuiltinIndex.create(DatastoreBuiltinIndex.Mode.ASC, WorkflowState.SERVING),
              DatastoreBuiltinIndex.create(DatastoreBuiltinIndex.Mode.DESC, WorkflowState.SERVING)),
          FieldConfiguration.EMPTY);

  /** Builtin index configuration for reserved kinds. */
  private static final ImmutableMultiset<DatastoreBuiltinIndex>
      DATASTORE_BUILTIN_INDEXES_FOR_RESERVED_KIND =
          ImmutableMultiset.of(
              DatastoreBuiltinIndex.create(
                  DatastoreBuiltinIndex.Mode.KIND, WorkflowState.SERVING, Instant.EPOCH),
              DatastoreBuiltinIndex.create(
                  DatastoreBuiltinIndex.Mode.ASC, WorkflowState.SERVING, Instant.EPOCH),
              DatastoreBuiltinIndex.create(
                  DatastoreBuiltinIndex.Mode.DESC, WorkflowState.SERVING, Instant.EPOCH));

  /**
   * A null kind, or a kind with no composite indexes, gets a fresh group on every call. It is not
   * added to the map.
   */
  public KindIndexGroup kindIndexGroup(@Nullable String kind) {
    // no lookup when kind == null
    KindIndexGroup kindIndexGroup = kind == null ? null : kindToIndexGroupMap().get(kind);
    // In that case builtins and field configuration are filtered by makeKindIndexGroup, exactly as
    // for mapped kinds.
    if (kindIndexGroup == null) {
      // create one without composite indexes but with field configuration
      return makeKindIndexGroup(kind, ImmutableMultiset.of(), indexConfiguration());
    }
    return kindIndexGroup;
  }

  /** Returns map of IndexGroup by kind. */
  abstract ImmutableMap<String, KindIndexGroup> kindToIndexGroupMap();

  /** Map of all composite indexes by id. */
  public abstract ImmutableMap<Long, CompositeIndex> allCompositeIndexesById();

  /** Set of all composite indexes. */
  public abstract ImmutableMultiset<CompositeIndex> allCompositeIndexes();

  /**
   * Index configuration of the entities. Note in most cases the indexConfiguration included directly
   * in {@link KindIndexGroup} should be used as it's more specific to a given kind.
   */
  public abstract IndexConfiguration indexConfiguration();

  private static DatabaseIndexGroup create(
      ImmutableMultiset<CompositeIndex> allCompositeIndexes,
      ImmutableMap<Long, CompositeIndex> allCompositeIndexesById,
      IndexConfiguration indexConfiguration) {

    // make map of IndexGroups by kind
    ImmutableMap<String, KindIndexGroup> kindIndexConfigs =
        makeKindToIndexGroups(allCompositeIndexes, indexConfiguration);

    // The per-kind map is derived only from the multiset; the id map is stored as given.
    return new AutoValue_DatabaseIndexGroup(
        kindIndexConfigs, allCompositeIndexesById, allCompositeIndexes, indexConfiguration);
  }

  /**
   * Creates a DatabaseIndexGroup with map of IndexGroups by kind constructed.
   *
   * @param compositeIndexes All composite indexes. Indexes may have the same definition.
   * @param indexConfiguration Index configuration for the entities. Note in most cases the
   *     indexConfiguration included directly in {@link KindIndexGroup} should be used as it's more
   *     specific to a given kind.
   */
  public static DatabaseIndexGroup create(
      ImmutableMultiset<CompositeIndex> compositeIndexes, IndexConfiguration indexConfiguration) {
    // If two indexes share an id, the id map keeps whichever comes later in multiset iteration,
    // while the multiset still holds both.
    return create(compositeIndexes, makeCompositeIndexMap(compositeIndexes), indexConfiguration);
  }

  /**
   * Creates a DatabaseIndexGroup with map of IndexGroups by kind constructed.
   *
   * @param compositeIndexes All composite indexes, keyed by their id.
   * @param indexConfiguration Index configuration for the entities. Note in most cases the
   *     indexConfiguration included directly in {@link KindIndexGroup} should be used as it's more
   *     specific to a given kind.
   */
  public static DatabaseIndexGroup create(
      ImmutableMap<Long, CompositeIndex> compositeIndexes, IndexConfiguration indexConfiguration) {
    // Each key must equal its index's id(), otherwise IllegalArgumentException is thrown before
    // anything is built.
    compositeIndexes.forEach(
        (id, value) -> Preconditions.checkArgument(value.id() == id.longValue()));
    return create(
        ImmutableMultiset.copyOf(compositeIndexes.values()), compositeIndexes, indexConfiguration);
  }

  /**
   * The builtins and field configuration are combined into one IndexConfiguration before
   * delegating.
   */
  public static DatabaseIndexGroup create(
      ImmutableMultiset<CompositeIndex> compositeIndexes,
      ImmutableMultiset<DatastoreBuiltinIndex> datastoreBuiltins,
      FieldConfiguration sfiConfig) {

    IndexConfiguration indexConfig = IndexConfiguration.create(datastoreBuiltins, sfiConfig);

    return create(compositeIndexes, indexConfig);
  }

  /**
   * Returns a copy with the given kind-to-index-group map. The new instance keeps the composite
   * indexes and the {@link #indexConfiguration} of the original instance.
   */
  public DatabaseIndexGroup withKindToIndexGroupMap(ImmutableMap<String, KindIndexGroup> value) {
    // The given map is not checked against the composite indexes or the configuration, so it may
    // disagree with them.
    return new AutoValue_DatabaseIndexGroup(
        value, allCompositeIndexesById(), allCompositeIndexes(), indexConfiguration());
  }

  /** Returns a map from Kind to KindIndexGroup. */
  private static ImmutableMap<String, KindIndexGroup> makeKindToIndexGroups(
      ImmutableMultiset<CompositeIndex> compositeIndexes, IndexConfiguration indexConfiguration) {

    // 1. make multimap of indexes by kind
    ListMultimap<String, CompositeIndex> kindToIndexMultimap = ArrayListMultimap.create();
    // Indexes are grouped by definition kind. ArrayListMultimap keeps duplicates, so equal indexes
    // stay repeated within their kind.
    for (CompositeIndex index : compositeIndexes) {
      kindToIndexMultimap.put(index.definition().kind(), index);
    }

    // 2. build a KindIndexGroup for each kind
    ImmutableMap.Builder<String, KindIndexGroup> kindToIndexGroupMapBuilder =
        ImmutableMap.builder();
    // Only kinds with at least one composite index get an entry. Other kinds fall back to
    // kindIndexGroup's on-demand group.
    for (Map.Entry<String, Collection<CompositeIndex>> entry :
        kindToIndexMultimap.asMap().entrySet()) {

      String kind = entry.getKey();
      Collection<CompositeIndex> kindIndexes = entry.getValue();

      KindIndexGroup kindIndexGroup =
          makeKindIndexGroup(kind, ImmutableMultiset.copyOf(kindIndexes), indexConfiguration);
      kindToIndexGroupMapBuilder.put(kind, kindIndexGroup);
    }

    // The asMap keys are distinct, so buildOrThrow cannot hit a duplicate key here.
    return kindToIndexGroupMapBuilder.buildOrThrow();
  }

  private static ImmutableMap<Long, CompositeIndex> makeCompositeIndexMap(
      ImmutableMultiset<CompositeIndex> compositeIndexes) {
    // A later index with the same id overwrites an earlier one.
    Map<Long, CompositeIndex> results = new HashMap<>();
    for (CompositeIndex index : compositeIndexes) {
      results.put(index.id(), index);
    }
    return ImmutableMap.copyOf(results);
  }

  /**
   * Creates KindIndexGroup.
   *
   * @param kind Non-null value to generate a {@link KindIndexGroup} focused on that particular
   *     kind. Null value is allowed; then only cross-kind builtin indexes are kept and the field
   *     configuration is empty.
   */
  private static KindIndexGroup makeKindIndexGroup(
      @Nullable String kind,
      ImmutableMultiset<CompositeIndex> compositeIndexes,
      IndexConfiguration indexConfiguration) {

    // A null kind and reserved kinds both get an empty field configuration.
    FieldConfiguration filteredFieldConfiguration =
        kind == null || Names.isNameReserved(kind)
            ? FieldConfiguration.EMPTY
            : indexConfiguration.fieldConfiguration();

    // Reserved kinds ignore the database's builtins. They always get KIND, ASC and DESC in SERVING
    // state with Instant.EPOCH.
    if (Names.isNameReserved(kind)) {
      return KindIndexGroup.create(
          kind,
          compositeIndexes,
          IndexConfiguration.create(
              DATASTORE_BUILTIN_INDEXES_FOR_RESERVED_KIND, filteredFieldConfiguration));
    }

    // For a named kind every builtin passes. For a null kind only the scatter modes remain.
    ImmutableMultiset<DatastoreBuiltinIndex> filteredBuiltIns =
        indexConfiguration.datastoreBuiltinIndexes().stream()
            .filter(builtin -> appliesToKind(builtin.mode(), kind))
            .collect(ImmutableMultiset.toImmutableMultiset());

    return KindIndexGroup.create(
        kind, compositeIndexes, IndexConfiguration.create(filteredBuiltIns, filteredFieldConfiguration));
  }

  /** Returns true if a DatastoreBuiltinIndex with a given Mode applies to the given kind. */
  private static boolean appliesToKind(DatastoreBuiltinIndex.Mode mode, @Nullable String kind) {
    // A null kind means a cross-kind lookup, so only NAMESPACE_SCATTER and DATABASE_SCATTER
    // qualify.
    if (kind == null) {
      // only return true for cross-kind
      return mode == DatastoreBuiltinIndex.Mode.NAMESPACE_SCATTER
          || mode == DatastoreBuiltinIndex.Mode.DATABASE_SCATTER;
    } else {
      // every mode applies to a specific kind
      return true;
    }
  }
}
