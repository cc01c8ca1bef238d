package com.google.firebase.rules.runtime.impl;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

/**
 * Internal API to interpret rules expressions.
 *
 * <p>The outcome of the {@link #interpret} method is the boolean evaluation result for the
 * {@link ExecutableExpression} passed as the input.
 */
public abstract class Interpreter {

  /** Creates an instance of {@link Interpreter} that operates in the iterative fashion. */
  public static final Interpreter iterative(EvaluationManager evaluationManager) {
    return new IterativeInterpreter(evaluationManager);
  }

  /**
   * Asynchronously interprets the input {@link ExecutableExpression}.
   *
   * @param executableExpression expression to be evaluated along with the activation that it was
   *     spawned from.
   * @param evaluationListener event notifier for the evaluation process.
   * @return a future holding true if the {@code expression} evaluates to True, false if it
   *     evaluates to False; the future fails with an {@link EvaluationException} if the result is
   *     not a boolean.
   */
  public final ListenableFuture<Boolean> interpret(
      ExecutableExpression executableExpression, EvaluationListener evaluationListener) {
    // The direct executor checks the type on the thread that completes the evaluation.
    return Futures.transformAsync(
        evaluate(executableExpression, evaluationListener),
        value -> {
          // Any non-boolean result, including null or a map, fails the future with a type error
          // instead of being coerced.
          if (!ExpressionValueUtils.isBool(value)) {
            throw EvaluationException.makeTypeError(
                executableExpression.expression().getSourcePosition(), value.getKindCase(),
                ExpressionValue.KindCase.BOOL_VALUE);
          }
          return Futures.immediateFuture(value.getBoolValue());
        },
        MoreExecutors.directExecutor());
  }

  @VisibleForTesting
  public abstract ListenableFuture<ExpressionValue> evaluate(
      ExecutableExpression executableExpression, EvaluationListener evaluationListener);
}
