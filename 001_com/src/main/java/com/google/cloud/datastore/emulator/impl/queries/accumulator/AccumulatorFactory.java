/*
 * Builds one MultiAccumulator from a list of aggregations, giving each aggregation an accumulator
 * keyed by its alias, in list order.
 */
package com.google.cloud.datastore.emulator.impl.queries.accumulator;

import com.google.cloud.datastore.core.rep.Aggregation;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CheckReturnValue;

import java.util.List;

@CheckReturnValue
public class AccumulatorFactory {

  public static MultiAccumulator create(List<Aggregation> aggregations) {

    return MultiAccumulator.create(createAccumulators(aggregations));
  }

  private static ImmutableMap<PropertyPath, Accumulator<IndexValue>> createAccumulators(
      List<Aggregation> aggregations) {

    ImmutableMap.Builder<PropertyPath, Accumulator<IndexValue>> accs = ImmutableMap.builder();
    for (Aggregation aggregation : aggregations) {
      // COUNT_ALL gets an unbounded counter, COUNT_UP_TO gets a counter capped at its maxValue,
      // and FIRST throws UnsupportedOperationException. Any other type gets no accumulator, so its
      // alias is missing from the output map.
      switch (aggregation.aggregationSpec().type()) {
        case COUNT_ALL:
          accs.put(aggregation.alias(), CountAccumulator.create());
          break;
        case COUNT_UP_TO:
          accs.put(
              aggregation.alias(),
              CountUpToAccumulator.create(aggregation.aggregationSpec().countUpTo().maxValue()));
          break;
        case FIRST:
          throw new UnsupportedOperationException("FIRST aggregation is not supported yet.");
        default:
          break;
      }
    }
    // buildOrThrow throws IllegalArgumentException if two aggregations share an alias.
    return accs.buildOrThrow();
  }

  private AccumulatorFactory() {}
}
