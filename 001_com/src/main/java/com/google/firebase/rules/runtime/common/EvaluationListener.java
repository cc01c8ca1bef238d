package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

/**
 * Implementation of an {@link EvaluationListener} allows subscribing to individual events during
 * evaluation.
 */
public interface EvaluationListener {

  /**
   * Every method has an empty default body, so this instance ignores all events. Implementations
   * only need to override the callbacks they care about.
   */
  EvaluationListener NOOP = new EvaluationListener() { };

  /**
   * A callback that will be invoked <b>before</b> a general expression is evaluated.
   */
  default void beforeExpression(
      Expression expression, ParentPointer<ExecutionContext> executionContext) { }

  /**
   * A callback that will be invoked <b>after</b> a general expression is evaluated.
   */
  default void afterExpression(Expression expression, ParentPointer<ExecutionContext> parent,
      @Nullable ExpressionValue result) { }

  /**
   * A callback that will be invoked <b>before</b> an async function is evaluated. Each async
   * function is provided its own, 'unique', identifier within a request context. This identifier
   * can then be used to uniquely match a function with the corresponding 'after' callback method.
   */
  default void beforeAsyncFunction(long id, ExecutionRequest executionRequest,
      ParentPointer<ExecutionContext> executionContext) { }

  /**
   * A callback that will be invoked <b>after</b> an async function is evaluated. The unique
   * identifier supplied will always be the same as the one provided in the {@link
   * EvaluationListener#beforeAsyncFunction} for a corresponding call evaluation.
   */
  default void afterAsyncFunction(long id, ExecutionRequest executionRequest,
      ParentPointer<ExecutionContext> executionContext,
      ListenableFuture<ExecutionResponse> executionResponseFuture) { }

  /**
   * A callback that will be invoked <b>before</b> the security rules are evaluated on a {@link
   * Evaluator.Context} object.
   */
  default void beforePermissionEvaluation(ImmutableList<? extends Evaluator.Context> contexts) { }

  /**
   * A callback that will be invoked <b>after</b> the security rules are evaluated on a {@link
   * Evaluator.Context} object. This method is invoked with the result of the evaluation.
   */
  default void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> contexts, boolean result) { }

  /**
   * A callback that will be invoked <b>after</b> the security rules are evaluated on a {@link
   * Evaluator.Context} object. This method is invoked when the evaluation throws an exception.
   */
  default void afterPermissionEvaluation(
      ImmutableList<? extends Evaluator.Context> contexts, Throwable result) { }

  /**
   * A callback that will be invoked <b>after</b> the security rules evaluate on a {@link
   * Evaluator.Context} with the parsed {@link Expression} being evaluated.
   */
  default void afterSinglePermissionEvaluation(
      Evaluator.Context context, boolean result, Expression expression) { }

  /**
   * A callback that will be invoked <b>after</b> the security rules evaluate on a {@link
   * Evaluator.Context} with the parsed {@link Expression} being evaluated. This method will be
   * invoked when the evaluation throws an exception.
   */
  default void afterSinglePermissionEvaluation(
      Evaluator.Context context, Throwable reason, Expression expression) { }

  /**
   * A callback that will be invoked when a missing function is found during an evaluation.
   */
  default void functionNotFound(
      ExecutionRequest executionRequest, ParentPointer<ExecutionContext> executionContext) { }
}
