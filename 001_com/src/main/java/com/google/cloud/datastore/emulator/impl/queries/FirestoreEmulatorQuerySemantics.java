/*
 * Runs entity and aggregation queries against an in-memory list of entities, and counts how often
 * each index with a kind is chosen. Both public entry points validate and then normalize the query
 * through one shared planner. They then call runQueryInternal, which turns the planner's perfect
 * plans into index-table scans over the given entities and hands those scans to the executor with
 * the query's offset and limit. runQuery maps the resulting index entries to entity refs, while
 * runAggregationQuery passes them to AggregationResultIterator. indexTracker is the only mutable
 * state; it is a Guava thread-safe counter map, and indexUsage returns a snapshot of it.
 */
package com.google.cloud.datastore.emulator.impl.queries;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.QueryResult;
import com.google.cloud.datastore.core.rep.validator.AggregationQueryValidator;
import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntry;
import com.google.cloud.datastore.emulator.impl.queries.rep.PerfectQueryPlan;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.AtomicLongMap;

import java.util.Optional;

/** Provides Firestore query semantics. */
public final class FirestoreEmulatorQuerySemantics {
  /**
   * Maps each index to the number of query runs whose plan used it; it grows by one per plan per
   * run.
   */
  private final AtomicLongMap<IndexDef> indexTracker = AtomicLongMap.create();
  private final FirestoreEmulatorQueryPlanner planner;

  /**
   * One planner, built from the datastore config, serves every call on this instance.
   */
  public FirestoreEmulatorQuerySemantics(Config.DatastoreConfig datastoreConfig) {
    this.planner = new FirestoreEmulatorQueryPlanner(datastoreConfig);
  }

  /** Simulates running a query. */
  public ImmutableList<EntityRef> runQuery(
      DatabaseRef databaseRef, ImmutableList<Entity> entities, Query query)
      throws ValidationException {
    // Validation comes before normalization, so the planner only normalizes queries it has
    // accepted; a ValidationException propagates to the caller.
    planner.validate(query);
    Query normalizedQuery = planner.normalize(query);

    ImmutableList<IndexEntry> results = runQueryInternal(databaseRef, entities, normalizedQuery);

    // Adaptor to the response type.
    return results.stream()
        .map(IndexEntry::entityRef)
        .collect(ImmutableList.toImmutableList());
  }

  public ImmutableList<QueryResult> runAggregationQuery(
      DatabaseRef databaseRef, ImmutableList<Entity> entities, AggregationQuery query)
      throws ValidationException {
    // The aggregation-specific checks run first, then the planner's general checks on the same
    // query.
    AggregationQueryValidator.validateAggregationQuery(query);
    planner.validate(query);
    AggregationQuery normalizedAqq = planner.normalize(query);

    // An aggregation is answered by running its underlying base query and folding the matching
    // entries.
    Query baseQuery = normalizedAqq.from();
    ImmutableList<IndexEntry> baseQueryResults =
        runQueryInternal(databaseRef, entities, baseQuery);

    return ImmutableList.copyOf(
        AggregationResultIterator.create(baseQueryResults, query.aggregations()));
  }

  public ImmutableMap<IndexDef, Long> indexUsage() {
    // Returns an immutable copy, so later queries do not change a map already handed out.
    return ImmutableMap.copyOf(indexTracker.asMap());
  }

  /** Plans a normalized query and scans the matching index tables. */
  private ImmutableList<IndexEntry> runQueryInternal(
      DatabaseRef databaseRef, ImmutableList<Entity> entities, Query query)
      throws ValidationException {
    // Without an ancestor, an empty ref in the database's partition for the query's namespace is
    // used, so materializeIndexTable always receives a non-null ancestor.
    EntityRef ancestor;
    if (query.ancestor() == null) {
      PartitionRef partitionRef = PartitionRef.create(databaseRef, query.scope().namespace());
      ancestor = EntityRef.createEmpty(partitionRef);
    } else {
      ancestor = query.ancestor();
    }

    // Each plan in the set becomes one scan. All scans are merged with the first plan's postfix
    // comparator; checkNotNull cannot fail there because an empty set has already returned. A null
    // limit is passed as Optional.empty().
    ImmutableSet<PerfectQueryPlan> result = planner.planQuery(query);
    if (result.isEmpty()) {
      // no perfect plan exists.
      return ImmutableList.of();
    }

    for (var plan : result) {
      // Indexes with a null kind are skipped, so they never appear in indexUsage; counting happens
      // before any index table is built.
      if (plan.index().kind() != null) {
        // Only indexes with a kind are tracked.
        indexTracker.incrementAndGet(plan.index());
      }
    }

    // Materialize each planned index table and scan its range.
    var mappedScans =
        result.stream()
            .map(
                scan ->
                    FirestoreEmulatorQueryExecutor.IndexTableScan.of(
                        FirestoreEmulatorQueryExecutor.materializeIndexTable(
                            entities, scan.index(), ancestor),
                        scan.range()))
            .collect(ImmutableList.toImmutableList());

    // and run!
    return FirestoreEmulatorQueryExecutor.performScans(
        mappedScans,
        Preconditions.checkNotNull(Iterables.getFirst(result, null)).postfixComparator(),
        query.offset(),
        Optional.ofNullable(query.limit()));
  }
}
