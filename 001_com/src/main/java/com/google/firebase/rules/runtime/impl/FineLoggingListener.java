/*
 * Writes evaluation events to the class logger. Per-expression starts and results go out at the
 * finer level; function calls, their outcomes and whole-rule evaluation go out at the fine level.
 * Function results arrive later, so the after hook attaches a callback to the response future
 * instead of logging right away. The scope text for expressions is built by merging the variables
 * of every context up the parent chain.
 */
package com.google.firebase.rules.runtime.impl;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.flogger.GoogleLogger;
import com.google.common.flogger.StackSize;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.common.Evaluator;
import com.google.firebase.rules.runtime.common.ExecutionContext;
import com.google.firebase.rules.runtime.common.ParentPointer;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/** Logs the evaluation events at the fine and finer levels. */
public class FineLoggingListener implements EvaluationListener {

  /**
   * Package-visible and shared by all instances.
   */
  static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private static final Joiner NEW_LINE_JOINER = Joiner.on('\n');
  private static final Joiner.MapJoiner MAP_JOINER = Joiner.on(',').withKeyValueSeparator(':');
  private static final Joiner COMMA_JOINER = Joiner.on(',');

  @Override
  public void beforeExpression(
      Expression expression, ParentPointer<ExecutionContext> contextParentPointer) {
    // The check skips the scope walk in variables, which would otherwise build a map for every
    // expression even when nothing is logged.
    if (logger.atFiner().isEnabled()) {
      logger.atFiner().log(
          "[%d:%d] Executing expression. Scope=[%s].",
          expression.getSourcePosition().getLine(),
          expression.getSourcePosition().getColumn(),
          variables(contextParentPointer));
    }
  }

  @Override
  public void afterExpression(
      Expression expression,
      ParentPointer<ExecutionContext> contextParentPointer,
      @Nullable ExpressionValue expressionValue) {
    if (logger.atFiner().isEnabled()) {
      logger.atFiner().log(
          "[%d:%d] Expression evaluation done. Result=[%s].",
          expression.getSourcePosition().getLine(),
          expression.getSourcePosition().getColumn(),
          expressionValue);
    }
  }

  @Override
  public void beforeAsyncFunction(
      long uniqueId,
      ExecutionRequest request,
      ParentPointer<ExecutionContext> contextParentPointer) {
    // Unlike the expression hooks, this has no level check, so the argument list is joined on
    // every call; the scope is logged through its own toString, not through variables.
    logger.atFine().log(
        "[%d:%d] Executing function [%s]. Arguments=[%s], Scope=[%s].",
        request.getSourcePosition().getLine(),
        request.getSourcePosition().getColumn(),
        request.getFunctionName(),
        COMMA_JOINER.join(request.getArgumentsList()),
        contextParentPointer);
  }

  @Override
  public void afterAsyncFunction(
      long uniqueId,
      final ExecutionRequest request,
      ParentPointer<ExecutionContext> contextParentPointer,
      ListenableFuture<ExecutionResponse> asyncResponse) {
    // The callback runs on the direct executor, that is, in whichever thread completes the future,
    // or at once if the future is already done.
    Futures.addCallback(
        asyncResponse,
        new FutureCallback<ExecutionResponse>() {
          @Override
          public void onSuccess(@Nullable ExecutionResponse v) {
            logger.atFine().log(
                "[%d:%d] Function execution completed. Response=[%s].",
                request.getSourcePosition().getLine(), request.getSourcePosition().getColumn(), v);
          }

          @Override
          public void onFailure(Throwable throwable) {
            // Failures log the cause with a full stack trace.
            logger.atFine().withCause(throwable).withStackTrace(StackSize.FULL).log(
                "[%d:%d] Function execution failed.",
                request.getSourcePosition().getLine(), request.getSourcePosition().getColumn());
          }
        },
        MoreExecutors.directExecutor());
  }

  @Override
  public void beforePermissionEvaluation(ImmutableList<? extends Evaluator.Context> contexts) {
    // Contexts are joined one per line.
    logger.atFine().log(
        "Evaluating the rules. context=[%s]", NEW_LINE_JOINER.join(contexts)
    );
  }

  @Override
  public void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> contexts, boolean allow ) {
    logger.atFine().log("Evaluation of the rules done. allow=[%s]", allow);
  }

  @Override
  public void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> contexts, Throwable throwable) {
    // Logs the cause and a full stack trace, but not the contexts.
    logger.atFine().withCause(throwable).withStackTrace(StackSize.FULL).log(
        "Evaluation of the rules failed."
    );
  }

  /**
   * Walks from the innermost context to the root, skipping nodes with no value. Because parents
   * are merged later, an outer variable overwrites an inner one with the same name. Values are
   * suppliers, so the text shows each supplier's toString, not its evaluated value; a null scope
   * yields an empty string.
   */
  private String variables(ParentPointer<ExecutionContext> scope) {
    Map<String, Supplier<ListenableFuture<ExpressionValue>>> variables = Maps.newHashMap();
    while (scope != null) {
      if (scope.value() != null) {
        variables.putAll(scope.value().variables());
      }
      scope = scope.parent();
    }

    return MAP_JOINER.join(variables);
  }
}
