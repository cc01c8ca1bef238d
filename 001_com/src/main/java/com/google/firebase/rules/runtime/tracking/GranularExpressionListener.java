/*
 * Records one PermissionTrace for each permission the evaluator checks. beforePermissionEvaluation
 * clears the shared result multimap, and afterExpression then appends each evaluated expression's
 * value. Either afterSinglePermissionEvaluation overload snapshots those results into a trace and
 * adds it to the concurrent queue. The error overload also stores the throwable's message, or a
 * line and column fallback. traces() returns a copy of the queue.
 */
package com.google.firebase.rules.runtime.tracking;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.ParentPointer;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Nullable;

/**
 * An evaluation listener that is used for collecting runtime information about the rules
 * execution.
 */
public final class GranularExpressionListener implements EvaluationListener {

  /**
   * When passed in through the constructor, the queue is shared with the caller, so the caller
   * also sees every trace added here.
   */
  private final ConcurrentLinkedQueue<PermissionTrace> traces;

  public GranularExpressionListener(ConcurrentLinkedQueue<PermissionTrace> traces) {
    this.traces = traces;
  }

  public GranularExpressionListener() {
    this(new ConcurrentLinkedQueue<PermissionTrace>());
  }

  /** The registered expression results for the most recent evaluation. */
  private final ListMultimap<Expression, ExpressionValue> evaluationResults =
      ArrayListMultimap.create();

  /** Returns the `PermissionTrace` for all rules evaluated so far. */
  public ImmutableList<PermissionTrace> traces() {
    // Copies the queue, so traces added later do not appear in the returned list.
    return ImmutableList.copyOf(traces);
  }

  @Override
  public void afterExpression(
      Expression expression,
      ParentPointer<ExecutionContext> contextParentPointer,
      @Nullable ExpressionValue expressionValue) {
    if (expressionValue != null) {
      // ArrayListMultimap keeps duplicate entries in insertion order, so an expression evaluated
      // twice keeps both values.
      evaluationResults.put(expression, expressionValue);
    } else {
      // A missing value is recorded as the default value.
      evaluationResults.put(expression, ExpressionValue.getDefaultInstance());
    }
  }

  @Override
  public void beforePermissionEvaluation(ImmutableList<? extends Evaluator.Context> contexts) {
    // Without this clear, the previous permission's results would be copied into the next trace.
    evaluationResults.clear();
  }

  @Override
  public void afterSinglePermissionEvaluation(
      Evaluator.Context context, boolean allow, Expression expression) {
    PermissionTrace.Builder builder = PermissionTrace.builder();
    builder.method(context.method());
    builder.permissionBody(expression);
    // Copied so that a later clear or put on the shared multimap does not change the stored trace.
    builder.evaluationResults(ImmutableListMultimap.copyOf(evaluationResults));
    traces.add(builder.build());
  }

  @Override
  public void afterSinglePermissionEvaluation(
      Evaluator.Context context, Throwable throwable, Expression expression) {
    PermissionTrace.Builder builder = PermissionTrace.builder();
    builder.method(context.method());
    builder.permissionBody(expression);
    builder.evaluationResults(ImmutableListMultimap.copyOf(evaluationResults));
    if (throwable.getMessage() == null || throwable.getMessage().isEmpty()) {
      builder.error(
          String.format(
              "evaluation error at L%d:%s",
              expression.getSourcePosition().getLine(),
              expression.getSourcePosition().getColumn()));
    } else {
      builder.error(throwable.getMessage());
    }
    traces.add(builder.build());
  }
}
