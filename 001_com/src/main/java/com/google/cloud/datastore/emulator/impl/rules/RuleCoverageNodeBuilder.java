/*
 * Turns each tracked rule expression into an ExpressionReport for rule coverage.
 * RuleExpressionTracker calls get once per node, passing the child reports already built, the
 * node's source position and how many times each value was produced. The returned report becomes
 * part of the report tree. The builder holds no state, so the single shared INSTANCE serves every
 * caller.
 */
package com.google.cloud.datastore.emulator.impl.rules;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.tracking.RuleExpressionTracker;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;
import com.google.firestore.emulator.v1.ExpressionReport;
import com.google.firestore.emulator.v1.ValueCount;

import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A node builder that is consumed by the {@link RuleExpressionTracker}. It describes how the resulting
 * report tree should be built.
 */
@ThreadSafe
final class RuleCoverageNodeBuilder
    implements RuleExpressionTracker.ReportNodeBuilder<ExpressionReport> {
  public static final RuleCoverageNodeBuilder INSTANCE = new RuleCoverageNodeBuilder();

  private RuleCoverageNodeBuilder() {
  }

  /**
   * Always returns a present report, so no node is dropped from the tree. A null source position
   * just leaves that field unset, and children are added unchanged.
   */
  @Override
  public Optional<ExpressionReport> get(
      ImmutableSet<ExpressionReport> children,
      @Nullable SourcePosition sourcePosition,
      ImmutableMap<ExpressionValue, Integer> values) {
    ExpressionReport.Builder builder = ExpressionReport.newBuilder();
    if (sourcePosition != null) {
      builder.setSourcePosition(sourcePosition);
    }
    builder.addAllValues(buildValueReports(values))
        .addAllChildren(children);

    return Optional.of(builder.build());
  }

  private ImmutableList<ValueCount> buildValueReports(
      ImmutableMap<ExpressionValue, Integer> values) {
    // Makes one ValueCount per distinct value; a value produced 3 times yields a count of 3.
    return values.entrySet().stream()
        .map((Map.Entry<ExpressionValue, Integer> entry) ->
            ValueCount.newBuilder()
                .setValue(entry.getKey())
                .setCount(entry.getValue())
                .build())
        .collect(ImmutableList.toImmutableList());
  }
}
