/*
 * Turns a list of index entries into a single aggregation result. next feeds every remaining entry
 * into the accumulator built from the aggregations, then converts each output index value into a
 * value keyed by property path and returns it with an end cursor. hasNext and next share index and
 * yieldedFirstResult, so exactly one result is returned, even when the list is empty, and the
 * iterator is exhausted after that.
 */
package com.google.cloud.datastore.emulator.impl.queries;

import com.google.cloud.datastore.core.index.firestore.FirestoreIndexValueToValueConverter;
import com.google.cloud.datastore.core.rep.Aggregation;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.QueryResult;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.emulator.impl.queries.accumulator.Accumulator;
import com.google.cloud.datastore.emulator.impl.queries.accumulator.AccumulatorFactory;
import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntry;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.labs.collect.BiStream;
import com.google.errorprone.annotations.CheckReturnValue;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A QueryResult iterator that applies {@link Aggregation}s to an input iterator of {@link
 * IndexEntry}s.
 *
 * <p>First returned value will be zeroed accumulator outputs, even if input is empty.
 */
@CheckReturnValue
public final class AggregationResultIterator implements Iterator<QueryResult> {

  public static AggregationResultIterator create(
      ImmutableList<IndexEntry> indexes, ImmutableList<Aggregation> aggregations) {
    Accumulator<ImmutableMap<PropertyPath, IndexValue>> acc =
        AccumulatorFactory.create(aggregations);
    return new AggregationResultIterator(indexes, acc);
  }

  @Override
  public QueryResult next() {
    // The iterator ends only after the first result has been returned and every entry has been
    // used. With an empty list, the first call still gets past this check because
    // yieldedFirstResult is false.
    if (yieldedFirstResult && index >= indexes.size()) {
      throw new NoSuchElementException();
    }
    // The accumulator is cleared first so that the output reflects only the entries fed in during
    // this call.
    accumulator.reset();
    // All remaining entries are drained in one call, so the result is the aggregate over the whole
    // list.
    while (index < indexes.size()) {
      accumulator.accumulate(indexes.get(index));
      index++;
    }
    yieldedFirstResult = true;
    ImmutableMap<PropertyPath, Value> aggregateValues =
        BiStream.from(accumulator.output())
            .mapValues(FirestoreIndexValueToValueConverter.INSTANCE::convertIndexValue)
            .toMap();
    return QueryResult.createAggregationResult(Cursor.END, aggregateValues);
  }

  @Override
  public boolean hasNext() {
    // This is true before the first result. After it, index has reached indexes.size(), so it
    // becomes false.
    return !yieldedFirstResult || index < indexes.size();
  }

  private final ImmutableList<IndexEntry> indexes;
  private final Accumulator<ImmutableMap<PropertyPath, IndexValue>> accumulator;

  /**
   * Position of the next entry to accumulate. It equals indexes.size() once the first next has
   * run.
   */
  private int index;
  private boolean yieldedFirstResult;

  private AggregationResultIterator(
      ImmutableList<IndexEntry> indexes,
      Accumulator<ImmutableMap<PropertyPath, IndexValue>> accumulator) {
    this.indexes = indexes;
    this.accumulator = accumulator;
    this.index = 0;
    this.yieldedFirstResult = false;
  }
}
